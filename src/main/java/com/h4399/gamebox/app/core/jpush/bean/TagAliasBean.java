/*
 * Holds one tag or alias request (an ACTION_* code, tags and alias) while its push result is
 * pending. toString lists every field.
 */
package com.h4399.gamebox.app.core.jpush.bean;

import java.util.Set;

public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public String alias;
    boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{"
                + "action=" + action
                + ", tags=" + tags
                + ", alias='" + alias + '\''
                + ", isAliasAction=" + isAliasAction
                + '}';
    }
}
