/*
 * Binds the chat screen's inflated layout to typed fields for its border, header, message input,
 * loading indicator and message list. Callers either go through inflate, which inflates the layout
 * detached and then calls bind, or pass an already inflated root straight to bind. bind resolves
 * each child by ID in a fixed order and throws with the first missing ID's resource name, so every
 * looked-up child in a built binding is non-null.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.SubMenuHeader;

public final class ActivityChatBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatBorder;

  @NonNull
  public final SubMenuHeader chatHeader;

  @NonNull
  public final MessageInput chatMessageInput;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final MessagesList messagesList;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull View chatBorder,
      @NonNull SubMenuHeader chatHeader, @NonNull MessageInput chatMessageInput,
      @NonNull ConstraintLayout container, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull MessagesList messagesList) {
    this.rootView = rootView;
    this.chatBorder = chatBorder;
    this.chatHeader = chatHeader;
    this.chatMessageInput = chatMessageInput;
    this.container = container;
    this.loadingIndicator = loadingIndicator;
    this.messagesList = messagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated layout itself rather than parent, which is
    // the view bind needs; parent is still used for layout params. Attaching is done by hand below
    // instead.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chatBorder;
      View chatBorder = ViewBindings.findChildViewById(rootView, id);
      if (chatBorder == null) {
        break missingId;
      }

      id = R.id.chatHeader;
      SubMenuHeader chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.chatMessageInput;
      MessageInput chatMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInput == null) {
        break missingId;
      }

      // The root is the container, so this cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      return new ActivityChatBinding((ConstraintLayout) rootView, chatBorder, chatHeader,
          chatMessageInput, container, loadingIndicator, messagesList);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view in lookup order. For example, if chatBorder exists but chatHeader does not, the
    // message names chatHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
