/*
 * Toggles a gift card's description between collapsed and expanded on click and marks the toggle
 * as user-made, so later binds respect it. It then reports the row position, and the new collapsed
 * state, to the owning adapter's listener when one is set.
 */
package com.lenovo.gamecenter.phone.detail;

import android.view.View;

   class ExpandClickListener implements View.OnClickListener {
	   
	   final GiftCardBinder binder;
	   
	   ExpandClickListener(GiftCardBinder binder) {
		   this.binder = binder;
	   }

		@Override
		public void onClick(View v) {
			binder.userToggled = true;
			if (!binder.collapsed) {
				binder.collapseText(binder.descriptionView);
			} else {
				binder.expandText(binder.descriptionView);
			}
			 if (binder.owner.listener != null) {
				 // The position is the tag that GiftCardBinder.bind sets on the description view.
				 binder.owner.listener.onItemReceived((Integer)binder.descriptionView.getTag());
		     }
			 if (binder.owner.listener != null) {
				 binder.owner.listener.onItemUpdated((Integer)binder.descriptionView.getTag(), binder.collapsed);
		     }
		}
	}
