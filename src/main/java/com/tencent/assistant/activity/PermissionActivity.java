/*
 * Lists the permission names passed in the intent. Each name is resolved with PackageManager into
 * a row with a label and a description inside a LinearLayout. An absent or empty list gives a
 * single placeholder row. Otherwise unknown permissions, and those missing a label or description,
 * are skipped, and a trailing filler layout ends the list.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.SecondNavigationTitleView;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity {
    private Context context;
    private ArrayList permissionList;
    private LinearLayout permissionContainer;
    private LayoutInflater inflater;
    private SecondNavigationTitleView titleView;
    private PackageManager packageManager;

    public PermissionActivity() {
        this.permissionList = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_layout);
        initData();
        initView();
    }

    private void initData() {
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST");
        // When the extra is missing, permissionList stays empty.
        if (permissions != null) {
            this.permissionList.addAll(permissions);
        }
        this.packageManager = getPackageManager();
    }

    private void initView() {
        // context and inflater are assigned here, before showPermissions uses them.
        this.context = this;
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        this.titleView.setTitle(getResources().getString(R.string.check_permission));
        this.titleView.bindActivity(this);
        this.inflater = LayoutInflater.from(this.context);
        this.permissionContainer = (LinearLayout) findViewById(R.id.permission_detail_layout);
        showPermissions(this.permissionList);
    }

    private void showPermissions(ArrayList permissons) {
        View item;
        // The empty case returns before the trailing filler layout is added.
        if (permissons == null || permissons.size() == 0) {
            item = this.inflater.inflate(R.layout.permission_item, null);
            ((TextView) item.findViewById(R.id.permission_title)).setText(this.context.getString(R.string.no_any_premission));
            this.permissionContainer.addView(item);
            return;
        }
        for (int i = 0; i < permissons.size(); i++) {
            PermissionInfo permissionInfo = null;
            try {
                // An unknown permission name throws NameNotFoundException. It is caught,
                // permissionInfo stays null and the row is skipped.
                permissionInfo = this.packageManager.getPermissionInfo((String) permissons.get(i), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (permissionInfo != null) {
                String title = (String) permissionInfo.loadLabel(this.packageManager);
                String detail = (String) permissionInfo.loadDescription(this.packageManager);
                // A row is added only when both the label and the description are non-empty.
                if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(detail))) {
                    item = this.inflater.inflate(R.layout.permission_item, null);
                    ((TextView) item.findViewById(R.id.permission_title)).setText(title);
                    ((TextView) item.findViewById(R.id.permission_detail)).setText(detail);
                    this.permissionContainer.addView(item);
                }
            }
        }
        // The filler is added even when no permission passed the checks above.
        this.permissionContainer.addView((LinearLayout) this.inflater.inflate(R.layout.nothing_layout, null));
    }
}
