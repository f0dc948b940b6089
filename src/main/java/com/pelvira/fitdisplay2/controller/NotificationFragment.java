/*
 * Notification screen that only inflates its layout through view binding and returns the root; the
 * binding is not kept, so no view is reached after creation.
 */
package com.pelvira.fitdisplay2.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvira.fitdisplay2.databinding.FragmentNotificationBinding;

public class NotificationFragment extends Fragment {
    public static final String TAG = NotificationFragment.class.getSimpleName();

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentNotificationBinding.inflate(inflater, container, false).getRoot();
    }
}
