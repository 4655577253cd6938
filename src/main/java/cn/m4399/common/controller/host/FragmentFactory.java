/*
 * Subclasses map a FragmentSchema to the BaseFragment it describes.
 */
package cn.m4399.common.controller.host;

import cn.m4399.common.controller.fragment.BaseFragment;

public abstract class FragmentFactory {
    public abstract BaseFragment create(final FragmentSchema schema);
}
