package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;
import android.view.View;

/**
 * An {@link View.OnClickListener} implementation triggered when the empty view is clicked.
 */
class EmptyRetryListener implements View.OnClickListener {
    

	final CategoryCustomizeFragment fragment;
    
    /**
     * Posts message 2 to the fragment's handler, which exists only after the fragment's onCreate.
     */
    EmptyRetryListener(CategoryCustomizeFragment fragment) {
        
		this.fragment = fragment;
    }
    


    @Override
    public void onClick(View v) {
    	
    	Log.i("test_empty","onclick");

		fragment.handler.sendEmptyMessage(2);
		
		

    }
}
