package com.h4399.robot.uiframework.recyclerview.multitype;

import androidx.annotation.NonNull;

/**
 * Picks, for an item of a class registered with several binders, the index of its binder in to(..).
 */
public interface Linker<T> {
    int index(int position, @NonNull T t);
}
