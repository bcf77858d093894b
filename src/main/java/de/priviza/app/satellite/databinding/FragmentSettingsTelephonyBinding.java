/*
 * Binds the telephony settings layout, R.layout.fragment_settings_telephony, to typed fields.
 * inflate builds the view tree and passes its root to bind, which resolves fourteen child ids and
 * constructs the object only if none is missing. The root is a LinearLayout and is stored twice,
 * as rootView and as fragmentSettingsTelephony. The first missing id stops bind, which then throws
 * a NullPointerException naming that id.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.Slider;
import de.priviza.app.satellite.ui.settings.SettingsActionLabelRowView;
import de.priviza.app.satellite.ui.settings.SettingsActionLabelWithValueView;
import de.priviza.app.satellite.ui.settings.SettingsLinkRowView;
import de.priviza.app.satellite.ui.settings.SliderDescriptionRowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Field names mirror the layout ids, with underscores turned into camel case. For example,
 * divider_1 becomes divider1 and telephony_headline becomes telephonyHeadline.
 */
public final class FragmentSettingsTelephonyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * The dividers are kept as plain View, so bind looks them up without a cast and cannot fail on a
   * type mismatch for them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider5;

  /**
   * This is the same object as rootView. bind casts the root into this field rather than looking
   * it up.
   */
  @NonNull
  public final LinearLayout fragmentSettingsTelephony;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SettingsActionLabelRowView preRinging;

  @NonNull
  public final SettingsActionLabelWithValueView profileSettings;

  @NonNull
  public final SettingsLinkRowView showPermission;

  @NonNull
  public final Slider slider;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionAnnouncement;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionNotification;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionRingingSound;

  @NonNull
  public final TextView telephonyDescription;

  @NonNull
  public final TextView telephonyHeadline;

  /**
   * Only bind calls this constructor, after checking each view for null. The arguments are stored
   * unchanged.
   */
  private FragmentSettingsTelephonyBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider5, @NonNull LinearLayout fragmentSettingsTelephony,
      @NonNull LinearLayout listContainer, @NonNull SettingsActionLabelRowView preRinging,
      @NonNull SettingsActionLabelWithValueView profileSettings,
      @NonNull SettingsLinkRowView showPermission, @NonNull Slider slider,
      @NonNull SliderDescriptionRowView sliderDescriptionAnnouncement,
      @NonNull SliderDescriptionRowView sliderDescriptionNotification,
      @NonNull SliderDescriptionRowView sliderDescriptionRingingSound,
      @NonNull TextView telephonyDescription, @NonNull TextView telephonyHeadline) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider5 = divider5;
    this.fragmentSettingsTelephony = fragmentSettingsTelephony;
    this.listContainer = listContainer;
    this.preRinging = preRinging;
    this.profileSettings = profileSettings;
    this.showPermission = showPermission;
    this.slider = slider;
    this.sliderDescriptionAnnouncement = sliderDescriptionAnnouncement;
    this.sliderDescriptionNotification = sliderDescriptionNotification;
    this.sliderDescriptionRingingSound = sliderDescriptionRingingSound;
    this.telephonyDescription = telephonyDescription;
    this.telephonyHeadline = telephonyHeadline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true.
   * parent may therefore be null only when that flag is false.
   */
  @NonNull
  public static FragmentSettingsTelephonyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_telephony, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTelephonyBinding bind(@NonNull View rootView) {
    // id is kept outside the block so the throw below can report the last id tried.
    int id;
    // Lookups run in field order, and each break skips straight to the throw. If both slider and
    // telephony_headline are absent, the message names slider.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      // The root needs no lookup, so this step has no id and cannot break out.
      LinearLayout fragmentSettingsTelephony = (LinearLayout) rootView;

      id = R.id.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.preRinging;
      SettingsActionLabelRowView preRinging = (SettingsActionLabelRowView) ViewBindings.findChildViewById(rootView, id);
      if (preRinging == null) {
        break missingId;
      }

      id = R.id.profileSettings;
      SettingsActionLabelWithValueView profileSettings = (SettingsActionLabelWithValueView) ViewBindings.findChildViewById(rootView, id);
      if (profileSettings == null) {
        break missingId;
      }

      id = R.id.showPermission;
      SettingsLinkRowView showPermission = (SettingsLinkRowView) ViewBindings.findChildViewById(rootView, id);
      if (showPermission == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionAnnouncement;
      SliderDescriptionRowView sliderDescriptionAnnouncement = (SliderDescriptionRowView) ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionAnnouncement == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionNotification;
      SliderDescriptionRowView sliderDescriptionNotification = (SliderDescriptionRowView) ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionNotification == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionRingingSound;
      SliderDescriptionRowView sliderDescriptionRingingSound = (SliderDescriptionRowView) ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionRingingSound == null) {
        break missingId;
      }

      id = R.id.telephony_description;
      TextView telephonyDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (telephonyDescription == null) {
        break missingId;
      }

      id = R.id.telephony_headline;
      TextView telephonyHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (telephonyHeadline == null) {
        break missingId;
      }

      // This is reached only once all fourteen lookups have returned views.
      return new FragmentSettingsTelephonyBinding((LinearLayout) rootView, composeView, divider1,
          divider2, divider5, fragmentSettingsTelephony, listContainer, preRinging, profileSettings,
          showPermission, slider, sliderDescriptionAnnouncement, sliderDescriptionNotification,
          sliderDescriptionRingingSound, telephonyDescription, telephonyHeadline);
    }
    // getResourceName turns the numeric id into a name such as de.priviza.app.satellite:id/slider,
    // which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
