/*
 * Holds typed references to the views of the activity_sms_feedback layout, so callers can reach
 * them without looking each one up. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing tree to bind; both paths end in bind. bind looks up each
 * id under the root and calls the private constructor only when all of them are present. The root
 * must be a LinearLayout, and the same root object is stored twice, as rootView and as
 * registrationAccountRoot. A single absent id makes bind throw a NullPointerException naming it,
 * so no binding is ever built with a view missing.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.DynamicLottieContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySmsFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonProxy;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RelativeLayout loadingIndicatorLayout;

  @NonNull
  public final DynamicLottieContainerView registrationAccountLottieContainer;

  /**
   * This is the root view itself, not a child. bind fills it by casting rootView instead of
   * looking it up, so it is always the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout registrationAccountRoot;

  @NonNull
  public final View separator;

  @NonNull
  public final TextInputEditText smsFeedbackCommentInput;

  @NonNull
  public final TextInputLayout smsFeedbackCommentLayout;

  @NonNull
  public final LinearLayout smsFeedbackDeliveryState;

  @NonNull
  public final Spinner smsFeedbackDeliveryStateInput;

  @NonNull
  public final TextView smsFeedbackHeadline;

  @NonNull
  public final TextInputEditText smsFeedbackProviderInput;

  @NonNull
  public final TextInputLayout smsFeedbackProviderLayout;

  @NonNull
  public final NestedScrollView smsFeedbackScrollview;

  @NonNull
  public final Button smsFeedbackSubmit;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineOuterEnd;

  @NonNull
  public final Guideline verticalGuidelineOuterStart;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null; the constructor only stores the references.
   */
  private ActivitySmsFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull FrameLayout closeButtonProxy,
      @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull RelativeLayout loadingIndicatorLayout,
      @NonNull DynamicLottieContainerView registrationAccountLottieContainer,
      @NonNull LinearLayout registrationAccountRoot, @NonNull View separator,
      @NonNull TextInputEditText smsFeedbackCommentInput,
      @NonNull TextInputLayout smsFeedbackCommentLayout,
      @NonNull LinearLayout smsFeedbackDeliveryState,
      @NonNull Spinner smsFeedbackDeliveryStateInput, @NonNull TextView smsFeedbackHeadline,
      @NonNull TextInputEditText smsFeedbackProviderInput,
      @NonNull TextInputLayout smsFeedbackProviderLayout,
      @NonNull NestedScrollView smsFeedbackScrollview, @NonNull Button smsFeedbackSubmit,
      @NonNull Guideline topGuideline, @NonNull Guideline verticalGuidelineEnd,
      @NonNull Guideline verticalGuidelineOuterEnd,
      @NonNull Guideline verticalGuidelineOuterStart,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.loadingIndicator = loadingIndicator;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
    this.registrationAccountLottieContainer = registrationAccountLottieContainer;
    this.registrationAccountRoot = registrationAccountRoot;
    this.separator = separator;
    this.smsFeedbackCommentInput = smsFeedbackCommentInput;
    this.smsFeedbackCommentLayout = smsFeedbackCommentLayout;
    this.smsFeedbackDeliveryState = smsFeedbackDeliveryState;
    this.smsFeedbackDeliveryStateInput = smsFeedbackDeliveryStateInput;
    this.smsFeedbackHeadline = smsFeedbackHeadline;
    this.smsFeedbackProviderInput = smsFeedbackProviderInput;
    this.smsFeedbackProviderLayout = smsFeedbackProviderLayout;
    this.smsFeedbackScrollview = smsFeedbackScrollview;
    this.smsFeedbackSubmit = smsFeedbackSubmit;
    this.topGuideline = topGuideline;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineOuterEnd = verticalGuidelineOuterEnd;
    this.verticalGuidelineOuterStart = verticalGuidelineOuterStart;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The inflated views get no layout params from a parent and are left
   * detached for the caller to attach.
   */
  @NonNull
  public static ActivitySmsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false. This lets LayoutInflater take layout params from the
    // parent while still returning the inflated root. With true it would return the parent
    // instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_sms_feedback, parent, false);
    // Attaching is done by hand after inflation. Passing true therefore requires a non-null
    // parent, even though parent is @Nullable for the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree, either inflate's result or any view whose tree
   * holds these ids. Lookups run in field order and stop at the first id not found, so only that
   * id is reported even if several are missing. For example, if only smsFeedbackHeadline is
   * absent, the ten lookups before it succeed, id holds R.id.smsFeedbackHeadline at the break, and
   * the throw below names it.
   */
  @NonNull
  public static ActivitySmsFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Leaving this block by break skips the return. Reaching the code after it therefore always
    // means a lookup failed, and id still holds the id that failed.
    missingId: {
      id = R.id.closeButton;
      // The generic lookup takes its target type from the variable. A view that has the id but a
      // different class fails with a ClassCastException at this assignment, not with the
      // missing-view error.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonProxy;
      FrameLayout closeButtonProxy = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonProxy == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      RelativeLayout loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.registrationAccountLottieContainer;
      DynamicLottieContainerView registrationAccountLottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccountLottieContainer == null) {
        break missingId;
      }

      // No lookup here, because the root itself is this view. If the layout's root is some other
      // type, the cast throws ClassCastException instead of reaching the missing-view path.
      LinearLayout registrationAccountRoot = (LinearLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.smsFeedbackCommentInput;
      TextInputEditText smsFeedbackCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackCommentInput == null) {
        break missingId;
      }

      id = R.id.smsFeedbackCommentLayout;
      TextInputLayout smsFeedbackCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackCommentLayout == null) {
        break missingId;
      }

      id = R.id.smsFeedbackDeliveryState;
      LinearLayout smsFeedbackDeliveryState = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackDeliveryState == null) {
        break missingId;
      }

      id = R.id.smsFeedbackDeliveryStateInput;
      Spinner smsFeedbackDeliveryStateInput = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackDeliveryStateInput == null) {
        break missingId;
      }

      id = R.id.smsFeedbackHeadline;
      TextView smsFeedbackHeadline = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackHeadline == null) {
        break missingId;
      }

      id = R.id.smsFeedbackProviderInput;
      TextInputEditText smsFeedbackProviderInput = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackProviderInput == null) {
        break missingId;
      }

      id = R.id.smsFeedbackProviderLayout;
      TextInputLayout smsFeedbackProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackProviderLayout == null) {
        break missingId;
      }

      id = R.id.smsFeedbackScrollview;
      NestedScrollView smsFeedbackScrollview = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackScrollview == null) {
        break missingId;
      }

      id = R.id.smsFeedbackSubmit;
      Button smsFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (smsFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineEnd;
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineOuterEnd;
      Guideline verticalGuidelineOuterEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineOuterEnd == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineOuterStart;
      Guideline verticalGuidelineOuterStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineOuterStart == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // Casts the root again for the private field. By this point every lookup has returned
      // non-null, so all @NonNull fields hold real views.
      return new ActivitySmsFeedbackBinding((LinearLayout) rootView, closeButton, closeButtonProxy,
          loadingIndicator, loadingIndicatorLayout, registrationAccountLottieContainer,
          registrationAccountRoot, separator, smsFeedbackCommentInput, smsFeedbackCommentLayout,
          smsFeedbackDeliveryState, smsFeedbackDeliveryStateInput, smsFeedbackHeadline,
          smsFeedbackProviderInput, smsFeedbackProviderLayout, smsFeedbackScrollview,
          smsFeedbackSubmit, topGuideline, verticalGuidelineEnd, verticalGuidelineOuterEnd,
          verticalGuidelineOuterStart, verticalGuidelineStart);
    }
    // getResourceName gives the full name in package:type/entry form. The message then reads like
    // "Missing required view with ID: <package>:id/separator" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
