/*
 * Abstract binding for the marking-damage controller widget, exposing its buttons, option
 * containers and style views as public final fields for screens to wire up. A subclass passes
 * every view to the constructor in a fixed order, and the constructor copies them into fields. The
 * static inflate methods are the entry points: the three-argument one supplies DataBindingUtil's
 * default component to the four-argument one, which inflates
 * R.layout.marking_damage_controller_widget and returns its binding.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;

public abstract class MarkingDamageControllerWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView addDetailsButton;
    @NonNull
    public final ImageView changeTextColorButton;
    @NonNull
    public final ImageView changeTextContentButton;
    @NonNull
    public final ImageButton clearShapeButton;
    /**
     * Typed as ConstraintLayout, while the matching solid, thin, medium and thick option
     * containers are LinearLayouts.
     */
    @NonNull
    public final ConstraintLayout dashedStyleContainer;
    @NonNull
    public final ImageView decreaseTextSizeButton;
    @NonNull
    public final ImageView deleteDefectButton;
    /**
     * The draw, shape, stroke, line-style and clear controls are ImageButtons, while the
     * text-size, details, delete, date and undo controls are plain ImageViews.
     */
    @NonNull
    public final ImageButton drawArrowButton;
    @NonNull
    public final ImageButton drawFilledFreeShapeButton;
    @NonNull
    public final ImageButton drawFreeButton;
    @NonNull
    public final ImageButton drawFreeShapeButton;
    @NonNull
    public final ImageButton drawRectButton;
    @NonNull
    public final ImageButton drawTextButton;
    @NonNull
    public final ImageView increaseTextSizeButton;
    @NonNull
    public final ImageButton lineStyleSelectionButton;
    @NonNull
    public final LinearLayout mediumStrokeLayout;
    @NonNull
    public final ImageView selectDateButton;
    @NonNull
    public final ImageButton shapeSelectionButton;
    @NonNull
    public final LinearLayout solidStyleLayout;
    @NonNull
    public final ImageButton strokeSelectionButton;
    @NonNull
    public final LinearLayout thickStrokeLayout;
    @NonNull
    public final LinearLayout thinStrokeLayout;
    @NonNull
    public final ImageView undoButton;
    /**
     * Root of the layout; the subclass supplies slot 0 here and clears its tag after construction.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View dashedStyleView;
    @NonNull
    public final LinearLayout lineStylesContainer;
    /**
     * mediumStrokeView and mediumStrokeLayout come from separate slots, 13 and 12; the same split
     * holds for thin (11, 10), thick (15, 14) and solid (23, 22).
     */
    @NonNull
    public final View mediumStrokeView;
    @NonNull
    public final LinearLayout shapesContainer;
    @NonNull
    public final View solidStyleView;
    @NonNull
    public final LinearLayout strokesContainer;
    /**
     * A ConstraintLayout Group: setting its visibility applies to each view it references in the
     * layout, so those views show or hide together.
     */
    @NonNull
    public final Group textToolsGroup;
    @NonNull
    public final View thickStrokeView;
    @NonNull
    public final View thinStrokeView;

    /**
     * Takes 37 views after the three base arguments, in exactly the order the subclass's super
     * call supplies them. Many parameters share a type, so swapping two of them would still
     * compile but bind the wrong view to a field.
     */
    protected MarkingDamageControllerWidgetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView addDetailsButton, ImageView changeTextColorButton,
            ImageView changeTextContentButton, ImageButton clearShapeButton,
            ConstraintLayout dashedStyleContainer, ImageView decreaseTextSizeButton,
            ImageView deleteDefectButton, ImageButton drawArrowButton,
            ImageButton drawFilledFreeShapeButton, ImageButton drawFreeButton,
            ImageButton drawFreeShapeButton, ImageButton drawRectButton,
            ImageButton drawTextButton, ImageView increaseTextSizeButton,
            ImageButton lineStyleSelectionButton, LinearLayout mediumStrokeLayout,
            ImageView selectDateButton, ImageButton shapeSelectionButton,
            LinearLayout solidStyleLayout, ImageButton strokeSelectionButton,
            LinearLayout thickStrokeLayout, LinearLayout thinStrokeLayout, ImageView undoButton,
            ConstraintLayout rootLayout, View dashedLine1View, View dashedLine2View,
            View dashedStyleView, LinearLayout lineStylesContainer, View mainBackgroundView,
            View mediumStrokeView, LinearLayout shapesContainer, View solidStyleView,
            LinearLayout strokesContainer, View textToolsBackgroundView, Group textToolsGroup,
            View thickStrokeView, View thinStrokeView) {
        // The subclass passes 0 as the local field count, so no observable fields are registered
        // with ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.addDetailsButton = addDetailsButton;
        this.changeTextColorButton = changeTextColorButton;
        this.changeTextContentButton = changeTextContentButton;
        this.clearShapeButton = clearShapeButton;
        this.dashedStyleContainer = dashedStyleContainer;
        this.decreaseTextSizeButton = decreaseTextSizeButton;
        this.deleteDefectButton = deleteDefectButton;
        this.drawArrowButton = drawArrowButton;
        this.drawFilledFreeShapeButton = drawFilledFreeShapeButton;
        this.drawFreeButton = drawFreeButton;
        this.drawFreeShapeButton = drawFreeShapeButton;
        this.drawRectButton = drawRectButton;
        this.drawTextButton = drawTextButton;
        this.increaseTextSizeButton = increaseTextSizeButton;
        this.lineStyleSelectionButton = lineStyleSelectionButton;
        this.mediumStrokeLayout = mediumStrokeLayout;
        this.selectDateButton = selectDateButton;
        this.shapeSelectionButton = shapeSelectionButton;
        this.solidStyleLayout = solidStyleLayout;
        this.strokeSelectionButton = strokeSelectionButton;
        this.thickStrokeLayout = thickStrokeLayout;
        this.thinStrokeLayout = thinStrokeLayout;
        this.undoButton = undoButton;
        this.rootLayout = rootLayout;
        this.dashedStyleView = dashedStyleView;
        this.lineStylesContainer = lineStylesContainer;
        this.mediumStrokeView = mediumStrokeView;
        this.shapesContainer = shapesContainer;
        this.solidStyleView = solidStyleView;
        this.strokesContainer = strokesContainer;
        this.textToolsGroup = textToolsGroup;
        this.thickStrokeView = thickStrokeView;
        this.thinStrokeView = thinStrokeView;
    }

    @NonNull
    public static MarkingDamageControllerWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null unless the app has set one with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MarkingDamageControllerWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the widget layout through inflater and returns the binding made
        // for it. With attachToRoot true the tree is added to root; with root null it gets no
        // layout params from a parent.
        return ViewDataBinding.<MarkingDamageControllerWidgetBinding>inflateInternal(inflater, R.layout.marking_damage_controller_widget, root, attachToRoot, component);
    }
}
