package com.h4399.robot.uiframework.recyclerview.multitype;

/**
 * The binders of a class registered one-to-many; withLinker chooses among them.
 */
public class OneToManyFlow<T> {

    private final MultiTypeAdapter adapter;
    private final Class<T> cls;
    private ItemViewBinder<T, ?>[] binders;

    OneToManyFlow(MultiTypeAdapter adapter, Class<T> cls) {
        this.adapter = adapter;
        this.cls = cls;
    }

    @SafeVarargs
    public final OneToManyFlow<T> to(ItemViewBinder<T, ?>... binders) {
        this.binders = binders;
        return this;
    }

    public void withLinker(Linker<T> linker) {
        adapter.registerAll(cls, binders, linker);
    }
}
