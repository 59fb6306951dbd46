/*
 * Provides the screen for editing and testing the debug package settings. onViewCreated binds the
 * views and fills them from a "url" argument, or from the stored settings when no argument is
 * given. Every onResume and onDestroyView writes the current switch state and URL text back
 * through ChronosDebugManager. The check button loads the typed URL asynchronously, and the
 * callbacks post to the UI thread. There the package info or an error is shown, and
 * updateCheckState swaps which of the progress bar, check button and close button is visible.
 */
package com.bilibili.common.chronoscommon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import app.core.LayoutIds;
import app.core.ViewIds;

import com.bilibili.cron.ChronosPackage;
import com.bilibili.droid.thread.HandlerThreads;

import org.json.JSONException;
import org.json.JSONObject;

public class ChronosSettingsFragment extends Fragment {
    private Switch enableSwitch;
    private EditText urlInput;
    private Button checkButton;
    private Button closeButton;
    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * Describes the progress of one URL check; it only drives which controls are visible and
     * enabled and is not stored anywhere.
     */
    enum CheckState {
        IDLE,
        CHECKING,
        PASSED,
        FAILED
    }

    /**
     * View updates are always posted to the UI thread, since views must only be touched there.
     */
    private void postAvailable(@NonNull JSONObject json) {
        HandlerThreads.runOn(HandlerThreads.THREAD_UI, () -> {
            showSuccess(json);
        });
    }

    private void postFailure(@NonNull String info) {
        HandlerThreads.runOn(HandlerThreads.THREAD_UI, () -> {
            showFailure(info);
        });
    }

    @MainThread
    private void showStatus(@NonNull String info, @Nullable String color) {
        statusText.setText(info);

        if (color == null) {
            return;
        }

        try {
            int colorVal = Color.parseColor(color);
            statusText.setTextColor(colorVal);
        } catch (Exception e) {
        }
    }

    @MainThread
    private void showPackageInfo(@NonNull JSONObject json, @Nullable String color) {
        // Missing fields show as "N/A" instead of failing, so a JSON object that lacks them still
        // counts as an available package.
        String name = json.optString("name", "N/A");
        String author = json.optString("author", "N/A");
        String version = json.optString("version", "N/A");
        String description = json.optString("description", "N/A");
        String info = "available package\nname:" + name + "\nauthor: " + author + "\nversion: " + version + "\ndescription: " + description;
        showStatus(info, color);
    }

    @UiThread
    private void updateCheckState(CheckState state) {
        switch (state) {
            case IDLE:
                progressBar.setVisibility(View.INVISIBLE);
                checkButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                statusText.setText("");
                break;

            case CHECKING:
                progressBar.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                statusText.setText("");
                break;

            case PASSED:
                progressBar.setVisibility(View.INVISIBLE);
                checkButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                break;

            case FAILED:
                progressBar.setVisibility(View.INVISIBLE);
                checkButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                break;
        }

        // The switch and the URL field are disabled only while a check runs, so the user cannot
        // edit them mid-request.
        boolean enable = state != CheckState.CHECKING;
        enableSwitch.setEnabled(enable);
        urlInput.setEnabled(enable);
    }

    private void showFailure(String info) {
        showStatus(info, "#ff0000");
        updateCheckState(CheckState.FAILED);
    }

    private void showSuccess(JSONObject json) {
        showPackageInfo(json, "#fb7299");
        updateCheckState(CheckState.PASSED);
    }

    @NonNull
    private ChronosSettings buildSettings() {
        ChronosSettings ret = new ChronosSettings();
        ret.enabled = enableSwitch.isChecked();
        ret.url = urlInput.getText().toString();
        return ret;
    }

    private void loadArguments() {
        String url = null;

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url", null);
        }

        ChronosSettings settings;
        // Any non-empty "url" argument turns the switch on, and an empty one gives disabled
        // settings with an empty URL; either way it overrides the stored settings in the views,
        // and onResume then saves it.
        if (url != null) {
            settings = new ChronosSettings(url);
        } else {
            settings = ChronosDebugManager.getInstance().getSettings();
        }

        enableSwitch.setChecked(settings.enabled);
        urlInput.setText(settings.url);
    }

    private void saveSettings() {
        ChronosDebugManager.getInstance().setSetting(buildSettings());
    }

    private void checkUrl(View view) {
        // Checks the text currently in the field rather than the saved URL, and saves nothing
        // itself.
        String url = urlInput.getText().toString();

        updateCheckState(CheckState.CHECKING);

        ChronosDebugManager.getInstance().loadPackageAsync(url, new ChronosDebugManager.LoadCallback() {
            @Override
            public void onLoaded(@NonNull ChronosPackage cp) {
                try {
                    // The package info must parse as a JSON object; otherwise it is reported in
                    // the same way as a download failure.
                    postAvailable(new JSONObject(cp.getInfo()));
                } catch (JSONException e) {
                    postFailure("unavailable url!");
                }
            }

            @Override
            public void onError() {
                postFailure("unavailable url!");
            }
        });
    }

    private void onCloseClicked(View view) {
        // The close button is shown only after a successful check, and it leaves through the
        // activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(LayoutIds.chronosSettingsFragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Saving here captures edits made since the last resume, before the views are released.
        saveSettings();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also persists whatever loadArguments put into the views, including a URL passed as an
        // argument.
        saveSettings();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enableSwitch = view.findViewById(ViewIds.enableSwitch);
        urlInput = view.findViewById(ViewIds.urlInput);
        checkButton = view.findViewById(ViewIds.checkButton);
        closeButton = view.findViewById(ViewIds.closeButton);
        statusText = view.findViewById(ViewIds.statusText);
        progressBar = view.findViewById(ViewIds.progressBar);
        checkButton.setOnClickListener(this::checkUrl);
        closeButton.setOnClickListener(this::onCloseClicked);

        loadArguments();
    }
}
