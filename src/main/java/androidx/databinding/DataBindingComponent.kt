package androidx.databinding

/**
 * Written by hand in place of the class that Android's data binding generates: no binding adapter
 * of this app needs a component, so it is empty.
 */
interface DataBindingComponent
