/*
 * Builds a number picker for the video's subtitles, in which entry 0 is Off and entry i+1 is
 * subtitle i. It opens on the locale stored in the default preferences and follows the wheel in
 * selectedIndex. On save it writes both preference keys, closes the sheet and then tells the
 * listener. Each call to showCaptionBottomDialog builds a new sheet, but every sheet shares the
 * controller's one selectedIndex.
 */
package com.pelvira.fitdisplay2.util.player;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brightcove.player.event.EventEmitter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.DialogCaptionPickerBinding;
import com.pelvira.fitdisplay2.http.response.course.VodSubtitle;

import java.util.List;
import java.util.Locale;

/**
 * The caption choice of a video: a bottom sheet lists "Off" and the video's subtitle languages; the choice is kept
 * where the video screen reads it (default preferences "captions_master_switch", "captioning_locale_vod").
 */
public class PlayerCaptionController {
    public static final String KEY_CAPTIONS_ON = "captions_master_switch";
    public static final String KEY_CAPTION_LOCALE = "captioning_locale_vod";

    private final EventEmitter eventEmitter;
    private final Activity activity;
    private final List<VodSubtitle> subtitles;
    private OnClosedCaptionChangedListener listener;
    /**
     * Picker position of the current sheet: 0 means Off, and n means subtitles.get(n - 1).
     */
    private int selectedIndex;

    public PlayerCaptionController(EventEmitter eventEmitter, Activity activity, List<VodSubtitle> subtitles) {
        this.eventEmitter = eventEmitter;
        this.activity = activity;
        this.subtitles = subtitles;
    }

    public void setOnClosedCaptionChangedListener(OnClosedCaptionChangedListener listener) {
        this.listener = listener;
    }

    public void showCaptionBottomDialog() {
        // With no subtitles, no sheet is shown and the listener is never called.
        if (subtitles == null || subtitles.isEmpty()) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String current = preferences.getString(KEY_CAPTION_LOCALE, "");
        String[] values = new String[subtitles.size() + 1];
        values[0] = activity.getString(R.string.Off);
        int selected = 0;
        // If no subtitle code equals the stored value, the picker starts on Off. If several codes
        // match, the last one wins.
        for (int i = 0; i < subtitles.size(); i++) {
            String code = subtitles.get(i).getLanguageCode();
            // The name is given in the device's default locale, so the tag "fr" shows as "French"
            // on an English device.
            values[i + 1] = Locale.forLanguageTag(code).getDisplayName();
            if (code.equals(current)) {
                selected = i + 1;
            }
        }

        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        DialogCaptionPickerBinding binding = DialogCaptionPickerBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.pickerCaption.setDisplayedValues(values);
        // NumberPicker's minimum stays at its default of 0, so the range covers Off plus every
        // subtitle; with 3 subtitles the range is 0..3.
        binding.pickerCaption.setMaxValue(values.length - 1);
        binding.pickerCaption.setValue(selected);
        binding.pickerCaption.setWrapSelectorWheel(false);
        // The change listener fires only when the wheel moves, so this seed lets Save without
        // scrolling keep the preselected entry.
        selectedIndex = selected;
        binding.pickerCaption.setOnValueChangedListener((picker, oldVal, newVal) -> selectedIndex = newVal);
        binding.ivClose.setOnClickListener(view -> dialog.dismiss());
        binding.tvCaptionSave.setOnClickListener(view -> {
            // Index 0 maps back to an empty locale, which also turns the master switch off. Index
            // 2 maps to subtitles.get(1).
            String locale = selectedIndex == 0 ? "" : subtitles.get(selectedIndex - 1).getLanguageCode();
            preferences.edit()
                    .putBoolean(KEY_CAPTIONS_ON, !TextUtils.isEmpty(locale))
                    .putString(KEY_CAPTION_LOCALE, locale)
                    .apply();
            dialog.dismiss();
            // Called after apply(), whose in-memory update is already visible, so a listener that
            // reads the preferences sees the new choice.
            if (listener != null) {
                listener.onClosedCaptionChanged();
            }
        });
        dialog.show();
    }

    public interface OnClosedCaptionChangedListener {
        void onClosedCaptionChanged();
    }
}
