package cn.m4399.operate.controller;

import cn.m4399.common.controller.host.FragmentSchema;

/**
 * Which page the login host opens (intent extra "schema"): 1 login, 3 register, 4 network error,
 * 5 foreign user.
 */
public class OperateSchema implements FragmentSchema {
    private final int type;

    public OperateSchema(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
