/*
 * Holds one public, mutable name string, given at construction.
 */
package com.h4399.gamebox.module.chatgroup.main.entity;

public class CategoryMoreEntity {

    public String name;

    public CategoryMoreEntity(String name) {
        this.name = name;
    }
}
