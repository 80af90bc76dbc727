package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.Arrays;

/**
 * A scanned barcode that no PYDrug carries: the page shows the code and lets the user enter the
 * drug (name, licence number, factory, spec) in a dialog. The drug is saved with the code in its
 * barCodes, so the next scan finds it; a drug already known by its licence number ("国药准字" +
 * number, or the number as typed) only gets the code added.
 * <p>
 * Arguments: "code" (the barcode) and "from" ("扫码添加" when a store adds drugs to its library).
 * The page is one of its BaseFragmentActivity's stack: from a store's library it goes back with
 * the drug's id under "drugId", which the library adds to the store; opened alone
 * (CreateNewDratActivity) going back closes the screen.
 */
public class InputNewDrugFrag extends AnimatedFragment implements View.OnClickListener {

    BaseFragmentActivity activity;
    String code;
    String from;
    private Dialog inputDialog;
    private EditText nameEdit, licenseEdit, factoryEdit, specEdit;
    Dialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseFragmentActivity, which keeps the page stack.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_scan_no_drug, null);
        if (getArguments() != null) {
            code = getArguments().getString("code", "");
            from = getArguments().getString("from");
        }
        if (code == null)
            code = "";
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.title_bar);
        titleBar.setTitle(TextUtils.isEmpty(from) ? "添加新药品" : from);
        titleBar.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                activity.popFragment(null);
            }
        });
        ((TextView) view.findViewById(R.id.tv_code)).setText("条形码：" + code);
        view.findViewById(R.id.btn_add_new_drug).setOnClickListener(this);
        loadingDialog = UiHelper.getInstance().createLoadingDialog(activity);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_new_drug:
                showInputDialog();
                break;
            case R.id.btn_dialog_quit:
                inputDialog.dismiss();
                break;
            case R.id.btn_dialog_ensure:
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    activity.showToast("请输入药品名称");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    activity.showToast("没有条形码");
                    return;
                }
                inputDialog.dismiss();
                saveDrug(name, licenseEdit.getText().toString().trim(),
                        factoryEdit.getText().toString().trim(), specEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once; its fields keep what was typed when it is shown again.
     */
    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.date_dialog);
            inputDialog.setContentView(R.layout.dialog_add_new_drug);
            inputDialog.findViewById(R.id.layout_root).getLayoutParams().width = UiHelper.getInstance()
                    .getScreenWidth(activity) - UiHelper.getInstance().dpToPx(activity, 40);
            nameEdit = (EditText) inputDialog.findViewById(R.id.edit_name);
            licenseEdit = (EditText) inputDialog.findViewById(R.id.edit_license);
            factoryEdit = (EditText) inputDialog.findViewById(R.id.edit_factory);
            specEdit = (EditText) inputDialog.findViewById(R.id.edit_spec);
            inputDialog.findViewById(R.id.btn_dialog_quit).setOnClickListener(this);
            inputDialog.findViewById(R.id.btn_dialog_ensure).setOnClickListener(this);
        }
        inputDialog.show();
    }

    /**
     * Without a licence number a new drug is saved at once; with one, a drug already known by it
     * gets the code instead.
     */
    final void saveDrug(final String name, final String licenseNumber, final String factory, final String spec) {
        loadingDialog.show();
        if (TextUtils.isEmpty(licenseNumber)) {
            createDrug(name, licenseNumber, factory, spec);
            return;
        }
        ParseQuery<DrugItem> prefixedQuery = DrugItem.getQuery();
        prefixedQuery.whereEqualTo("licenseNumber", "国药准字" + licenseNumber);
        ParseQuery<DrugItem> plainQuery = DrugItem.getQuery();
        plainQuery.whereEqualTo("licenseNumber", licenseNumber);
        ParseQuery.or(Arrays.asList(prefixedQuery, plainQuery)).getFirstInBackground(new GetCallback<DrugItem>() {
            @Override
            public void done(DrugItem drug, ParseException e) {
                // No match comes back as an error (object not found): a new drug is made.
                if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    activity.showToast(e.getLocalizedMessage());
                    return;
                }
                if (drug == null) {
                    createDrug(name, licenseNumber, factory, spec);
                } else {
                    drug.addUnique("barCodes", code);
                    drug.saveInBackground(new DrugSavedCallback(drug));
                }
            }
        });
    }

    final void createDrug(String name, String licenseNumber, String factory, String spec) {
        DrugItem drug = new DrugItem();
        drug.put("name", name);
        drug.put("productName", name);
        if (!TextUtils.isEmpty(licenseNumber))
            drug.put("licenseNumber", licenseNumber);
        if (!TextUtils.isEmpty(factory))
            drug.put("factory", factory);
        if (!TextUtils.isEmpty(spec))
            drug.put("spec", spec);
        drug.addUnique("barCodes", code);
        drug.saveInBackground(new DrugSavedCallback(drug));
    }

    /**
     * On success the page goes back with the drug's id; on failure it stays, with the message.
     */
    class DrugSavedCallback implements SaveCallback {
        final DrugItem drug;

        DrugSavedCallback(DrugItem drug) {
            this.drug = drug;
        }

        @Override
        public void done(ParseException e) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (e == null) {
                activity.showToast("添加成功!");
                Intent data = new Intent();
                data.putExtra("drugId", drug.getObjectId());
                data.putExtra("name", drug.getProductName());
                activity.popFragment(data);
            } else {
                activity.showToast(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
