/*
 * Reacts to the intro's language radio group. Picking Indonesian or English relabels the continue
 * button in that language, stores the choice in LantavikPreference and then makes the button
 * visible.
 */
package app.listener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.elrodor.lantavik.IntroActivity;

import app.binding.LanguageItemBinding;

public final class LanguageCheckListener implements RadioGroup.OnCheckedChangeListener {

	public final LanguageItemBinding binding;
	public final IntroActivity activity;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		LanguageItemBinding itemBinding = binding;
		IntroActivity introActivity = activity;
		// Only the Indonesian button is matched. Any other checked id, including -1 when the group
		// is cleared, stores English.
		if(checkedId == itemBinding.rbIndonesia.getId()){
			itemBinding.btnLanjutkan.setText("Lanjutkan");
				// Both branches write lantavik.language in LantavikPreference, using "in" or "en",
				// and save with asynchronous apply().
				SharedPreferences preferences = introActivity.getSharedPreferences("LantavikPreference", 0);
				SharedPreferences.Editor editor = null;
				if(preferences != null){
					editor = preferences.edit();
				}
				if(editor != null){
					editor = editor.putString("lantavik.language", "in");
				}
				if(editor != null){
					editor.apply();
				}
		}else{
			itemBinding.btnLanjutkan.setText("Continue");
				SharedPreferences preferences = introActivity.getSharedPreferences("LantavikPreference", 0);
				SharedPreferences.Editor editor = null;
				if(preferences != null){
					editor = preferences.edit();
				}
				if(editor != null){
					editor = editor.putString("lantavik.language", "en");
				}
				if(editor != null){
					editor.apply();
				}
		}
		View continueButton = itemBinding.btnLanjutkan;
		// 0 is View.VISIBLE. This runs after either branch, so every check change shows the
		// continue button.
		continueButton.setVisibility(0);
	}
	
	public LanguageCheckListener(LanguageItemBinding binding, IntroActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}
	
}
