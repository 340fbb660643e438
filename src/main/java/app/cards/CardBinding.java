/*
 * Binds a card layout: a ConstraintLayout root with three buttons, an icon, a title and subtitle,
 * and two Group views. inflate builds the tree from the card layout id and forwards it to bind,
 * which checks all eight children in a fixed order and throws a NullPointerException naming the
 * first one absent. It implements ScreenBinding, and getRoot returns the root handed to bind.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cancellation.priming.CardLayoutIds;
import cancellation.priming.CardViewIds;

import viewbinding.ScreenBinding;
import viewbinding.ViewBindings;

public final class CardBinding implements ScreenBinding {
  public final Button primaryButton;

  @NonNull
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView titleView;

  public final Button secondaryButton;

  /**
   * A ConstraintLayout Group, which sets visibility for all the views it references together.
   */
  public final Group primaryGroup;

  public final Button tertiaryButton;

  public final Group secondaryGroup;

  public final TextView subtitleView;

  private CardBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull Button secondaryButton,
      @NonNull Group primaryGroup, @NonNull Button tertiaryButton, @NonNull Group secondaryGroup,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.secondaryButton = secondaryButton;
    this.primaryGroup = primaryGroup;
    this.tertiaryButton = tertiaryButton;
    this.secondaryGroup = secondaryGroup;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; the optional addView below does it, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(CardLayoutIds.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so whichever check breaks out leaves id pointing at
    // the view that was not found; for example, if only subtitleView is absent, the seven earlier
    // lookups pass and the message names subtitleView.
    missingId: {
      id = CardViewIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = CardViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CardViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = CardViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = CardViewIds.primaryGroup;
      Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroup == null) {
        break missingId;
      }

      id = CardViewIds.tertiaryButton;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = CardViewIds.secondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = CardViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new CardBinding((ConstraintLayout) rootView, primaryButton, iconView, titleView,
          secondaryButton, primaryGroup, tertiaryButton, secondaryGroup, subtitleView);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
