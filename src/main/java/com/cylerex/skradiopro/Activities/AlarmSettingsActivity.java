/*
 * Lists the saved alarms and lets the user add, edit or delete them. The list adapter is built
 * from the view model's alarms. Add and edit open the form activities through one result launcher.
 * An OK result makes the view model reload and a new adapter be built. Deletion goes through a
 * long-press context menu registered on the list.
 */
package com.cylerex.skradiopro.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding.AlarmSettingsBinding;
import app.radio.AlarmListAdapter;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import app.radio.model.AlarmItem;
import viewmodels.AlarmSettingsViewModel;

import com.cylerex.roradiopro.R;

import toasts.ToastUtils;

public class AlarmSettingsActivity extends AppCompatActivity {

    private ActivityResultLauncher<Intent> alarmLauncher;

    private AlarmSettingsViewModel viewModel;
    private AlarmSettingsBinding binding;
    private AlarmListAdapter adapter;

    private AlarmSettingsViewModel getViewModel(){
        if (viewModel == null){
            viewModel = new ViewModelProvider(this).get(AlarmSettingsViewModel.class);
        }
        return viewModel;
    }

    private void setupList(){
        // This runs again after each OK result. It replaces the adapter with one over the reloaded
        // alarms and registers the list for the context menu again.
        adapter = new AlarmListAdapter(this, getViewModel().getAlarms(), R.layout.item_alarm);
        registerForContextMenu(binding.alarmsList);
        binding.alarmsList.setAdapter(adapter);
    }

    //region Binding
    private void bindClicks(){
        binding.backIcon.setOnClickListener(this::closeScreen);
        binding.fab.setOnClickListener(this::openAddAlarm);
    }
    //endregion

    //region Clicks
    private void closeScreen(View view){
        finish();
    }

    public void openEditAlarm(AlarmItem item){
        Intent intent = new Intent(this, AlarmEditActivity.class);
        intent.putExtra("idAlarm", item.getId());
        // The launcher is assigned in onCreate; this check only matters if an edit is requested
        // before that.
        if (alarmLauncher != null){
            alarmLauncher.launch(intent);
        }

    }

    private void openAddAlarm(View view){
        Intent intent = new Intent(this, AlarmAddActivity.class);
        intent.putExtra("idAlarm", 0);
        if (alarmLauncher != null){
            alarmLauncher.launch(intent);
        }
    }


    private void showToast(String message) {
        ToastUtils.createAlertToast(this, message).show();
    }
    //endregion

    //region Activity results
    private void registerResultLauncher() {
        // registerForActivityResult has to be called before the activity is started, and calling
        // it from onCreate meets that. One launcher serves both the add and the edit screens.
        alarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAlarmResult);
    }

    private void onAlarmResult(ActivityResult result) {
        // Any other result, such as backing out of the form, leaves the list as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            getViewModel().reloadAlarms();
            setupList();
        }
    }
    //endregion

    //region Context menu

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Only the alarm list gets the alarm menu; other views keep whatever the superclass adds.
        if (view.getId() == R.id.lv_alarms) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.alarm_context_menu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because the menu was registered on an AdapterView, whose menu info
        // carries the pressed row's position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.action_alarm_delete) {
            // The row position is used as the index into the view model's alarms, and the adapter
            // is then told to redraw.
            getViewModel().deleteAlarm(info.position);
            adapter.notifyDataSetChanged();
            showToast(getString(R.string.alarm_deleted_toast));
            return true;
        }
        return super.onContextItemSelected(item);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = AlarmSettingsBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot());

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());

        setupList();
        bindClicks();
        registerResultLauncher();
    }
}
