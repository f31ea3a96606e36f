/*
 * Connects the email, SMS and close buttons in a RecommendDialog's view to the dialog's onClick,
 * and later disconnects them. The constructor looks up each view by id and attaches a debouncing
 * listener. unbind may be called only once and drops both the listeners and the view references.
 */
package com.evnolix.horusreport.features.preferences;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horusservices.horusreport.R;

public final class RecommendDialog_ViewBinding implements Unbinder {
    private RecommendDialog target;

    private View emailButton;

    private View smsButton;

    private View closeButton;

    public RecommendDialog_ViewBinding(final RecommendDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the onClick method in
        // the message.
        view = Utils.findRequiredView(source, R.id.btnEmail, "method 'onClick'");
        emailButton = view;
        // All debouncing listeners share one flag, so a click on any button blocks further clicks
        // until a posted task re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSMS, "method 'onClick'");
        smsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        emailButton.setOnClickListener(null);
        emailButton = null;
        smsButton.setOnClickListener(null);
        smsButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
