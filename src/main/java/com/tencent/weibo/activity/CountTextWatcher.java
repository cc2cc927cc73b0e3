/*
 * Keeps the remaining-character counter in step with the post text.
 */
package com.tencent.weibo.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CountTextWatcher implements TextWatcher {
	
	final UpdateWb activity;

	CountTextWatcher(UpdateWb activity) {
		this.activity = activity;
	}
	  
	@Override
	public final void afterTextChanged(Editable s) {
		
	}  
	  
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	        
	}  
	  
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {  
		// Remaining count is 140 minus the current length, e.g. 150 characters shows -10; it can
		// go negative because input is not limited here.
		activity.countText.setText(""+(140-s.length()));
	} 
}
