/*
 * Fills the fragment's radio group, three radio buttons and the plain mView from source, throwing
 * at bind time if any id is missing or of the wrong type. unbind nulls the same five fields and
 * then the target, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class OptimizationProductDetailInfoFragment_ViewBinding<T extends OptimizationProductDetailInfoFragment> implements Unbinder {
    protected T target;

    public OptimizationProductDetailInfoFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mRadio1 = finder.findRequiredViewAsType(source, R.id.mRadio1, "field 'mRadio1'", RadioButton.class);
        target.mRadio2 = finder.findRequiredViewAsType(source, R.id.mRadio2, "field 'mRadio2'", RadioButton.class);
        target.mRadio3 = finder.findRequiredViewAsType(source, R.id.mRadio3, "field 'mRadio3'", RadioButton.class);
        // Bound with findRequiredView rather than the typed variant because the field is a plain
        // View and needs no cast.
        target.mView = finder.findRequiredView(source, R.id.mView, "field 'mView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRadioGroup = null;
        target.mRadio1 = null;
        target.mRadio2 = null;
        target.mRadio3 = null;
        target.mView = null;

        this.target = null;
    }
}
