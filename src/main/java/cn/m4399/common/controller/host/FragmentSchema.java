package cn.m4399.common.controller.host;

import java.io.Serializable;

/**
 * Describes a fragment by its type.
 */
public interface FragmentSchema extends Serializable {
    /**
     * Serializable so a schema can travel in a Bundle, as under the "schema" key.
     */
    int getType();
}
