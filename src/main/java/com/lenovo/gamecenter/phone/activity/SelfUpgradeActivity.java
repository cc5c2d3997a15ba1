package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;

/**
 * The offer of the app's new version (action com.lenovo.gamecenter.action.SELFUPGRADE, sent by
 * UpgradeModel.startUpgradeActivity): its name, size and description; a version already
 * downloaded is offered for install, a forced one without cancel. The answer goes to the upgrade
 * service (IUpgradeService.confirmUpgrade).
 */
public class SelfUpgradeActivity extends Activity implements View.OnClickListener {

    private boolean force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_upgrade);
        Intent intent = getIntent();
        force = intent.getBooleanExtra("is_force", false);
        ((TextView) findViewById(R.id.self_upgrade_message)).setText(getString(R.string.self_upgrade_message,
                intent.getStringExtra("version_name"), Formatter.formatFileSize(this, intent.getLongExtra("size", 0)),
                intent.getStringExtra("upgrade_des")));
        Button ok = (Button) findViewById(R.id.self_upgrade_ok);
        ok.setText(intent.getBooleanExtra("local_file_can_use", false) ? R.string.self_upgrade_install
                : R.string.operation_upgrade);
        ok.setOnClickListener(this);
        View cancel = findViewById(R.id.self_upgrade_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        setFinishOnTouchOutside(!force);
    }

    /** A forced offer stays until it is confirmed. */
    @Override
    public void onBackPressed() {
        if (!force) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        IUpgradeService upgrade = GameWorld.getApplication().getServiceManager().getService(IUpgradeService.class);
        try {
            upgrade.confirmUpgrade(view.getId() == R.id.self_upgrade_ok);
        } catch (RemoteException e) {
            Log.w("SelfUpgradeActivity", "confirmUpgrade: " + e);
        }
        finish();
    }
}
