/*
 * Shows two settings and keeps their checkboxes matched to stored state: a boolean status bar icon
 * preference, which BackgroundService reads when it is created, and whether READ_PHONE_STATE has
 * been granted. Clicks reach onClick, which either writes the preference or requests the
 * permission. Each of those paths then calls SyncronizeLayoutWithPreferences, which rereads both
 * values into the boxes.
 */
package com.tallador.whitenoise;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class SettingsActivity extends AppCompatActivity {

    private CheckBox mPrefStatusBarIcon;
    private RelativeLayout mSettingCallPermission;
    private CheckBox mCallPermissionCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mPrefStatusBarIcon = findViewById(R.id.pref_status_bar_icon);
        mSettingCallPermission = findViewById(R.id.set_call_permissions);
        mCallPermissionCheckBox = findViewById(R.id.call_permission_check_box);
        // The permission box only displays state; taps go to the surrounding row, whose id onClick
        // handles.
        mCallPermissionCheckBox.setClickable(false);

        // Runtime permission requests exist only from API 23 (M), so below that the row is hidden.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mSettingCallPermission.setVisibility(View.GONE);
        }

        SyncronizeLayoutWithPreferences();
    }

    //  클릭관련 메소드
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pref_status_bar_icon:
                // By the time the click arrives the checkbox has already toggled, so its current
                // checked state is the value to store.
                if (mPrefStatusBarIcon.isChecked()) {
                    // ForegroundService reads this key when it builds its notification.
                    savePreferences("pref_status_bar_icon", true);
                    Toast.makeText(this, getResources().getString(R.string.setting_status_bar_icon_changed), Toast.LENGTH_SHORT).show();
                } else {
                    savePreferences("pref_status_bar_icon", false);
                    Toast.makeText(this, getResources().getString(R.string.setting_status_bar_icon_changed), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.set_call_permissions:
                // Request code 0; the answer comes later in onRequestPermissionsResult, so the
                // resync right after this call still shows the old state until then.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        0);

                break;
        }
        SyncronizeLayoutWithPreferences();
    }

    // 프리퍼런스 가져오기 메소드
    private Boolean getPreferences(String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Defaults to true only for pref_status_bar_icon, matching ForegroundService's default.
        // Other keys default to false.
        return pref.getBoolean(key, key.equals("pref_status_bar_icon"));
    }

    // 프리퍼런스 저장 메소드
    private void savePreferences(String key, Boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the resync that follows in onClick already reads the new
        // value.
        editor.commit();
    }

    //  레이아웃과 프리퍼런스를 동기화하는 메소드
    private void SyncronizeLayoutWithPreferences() {
        mPrefStatusBarIcon.setChecked(getPreferences("pref_status_bar_icon"));
        // This box reflects the live grant, not a stored preference.
        mCallPermissionCheckBox.setChecked(check(this, Manifest.permission.READ_PHONE_STATE, 0));

    }

    /**
     * True only when the permission is currently granted to this app.
     */
    private boolean check(Activity activity, String permission, int requestCode) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resyncs whether the user granted or denied, since the box reads the grant directly.
        SyncronizeLayoutWithPreferences();
    }

    //  메뉴 클릭 관련 메소드
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
