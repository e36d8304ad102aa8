/*
 * Binds the activity_vip_buy layout's ConstraintLayout root and its three children: two TextViews
 * and a platform android.webkit WebView. inflate builds the tree and optionally attaches it before
 * handing off to bind. bind looks up btn_buy, tv_price and web_view in that order and throws,
 * naming the first one that is absent.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivityVipBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView, so the layout's btn_buy element must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView tvPrice;

  /**
   * This is android.webkit.WebView, a different class from the WebView imported in
   * ActivityWebViewBinding, even though both have the same simple name.
   */
  @NonNull
  public final WebView webView;

  private ActivityVipBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull TextView tvPrice, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.tvPrice = tvPrice;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; it must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityVipBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBuyBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // If btn_buy is missing, the break leaves id at btn_buy, and tv_price and web_view are never
      // searched.
      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so the root must be a ConstraintLayout or this
      // throws a ClassCastException.
      return new ActivityVipBuyBinding((ConstraintLayout) rootView, btnBuy, tvPrice, webView);
    }
    // Produces a message such as "Missing required view with ID: com.valvatro.travel:id/web_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
