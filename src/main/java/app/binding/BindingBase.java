/*
 * Gives every binding here one place that refuses variables and ignores field changes, and passes
 * the constructor arguments straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common base of the app's bindings. None of their layouts declares a variable or an observable
 * field, so no variable id is known and no field change needs a rebind.
 */
public abstract class BindingBase extends ViewDataBinding {

    protected BindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller the variable was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
