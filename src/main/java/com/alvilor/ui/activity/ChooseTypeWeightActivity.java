/*
 * Lets the user pick a parcel type from a three-column grid and enter a weight and a message, then
 * returns the choice to the caller. initViews builds the list, adapter and grid and fills them
 * through loadTypes. setListeners wires back navigation, type taps and the confirm button. submit
 * validates the input, packs selectedType into the result intent and finishes. selectedType is the
 * one object shared between the type tap handler, loadTypes and submit.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ClickUtil;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.TypeWeightInfo;
import com.alvilor.ui.adapter.TypeWeightAdapter;
import com.alvilor.view.MyRecyclerView;

import java.util.ArrayList;

public class ChooseTypeWeightActivity extends BaseActivity {
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.mycvType_activity_activity_choose_type_weight)
    MyRecyclerView mycvTypeActivityActivityChooseTypeWeight;
    @Bind(R.id.etMessage_activity_activity_choose_type_weight)
    EditText etMessageActivityActivityChooseTypeWeight;
    @Bind(R.id.etWeight_activity_activity_choose_type_weight)
    EditText etWeightActivityActivityChooseTypeWeight;
    @Bind(R.id.tvSure_activity_activity_choose_type_weight)
    TextView tvSureActivityActivityChooseTypeWeight;

    /**
     * The adapter and typeList share one list, so filling typeList and then calling
     * notifyDataSetChanged updates the grid.
     */
    private TypeWeightAdapter adapter;
    private ArrayList<TypeWeightInfo> typeList;
    /**
     * Holds the current type name. submit adds the remark and weight to it before returning it.
     */
    private TypeWeightInfo selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type_weight);
        ButterKnife.bind(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        initToolBar("类型及重量");
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
        typeList = new ArrayList<>();
        adapter = new TypeWeightAdapter(this, typeList);
        mycvTypeActivityActivityChooseTypeWeight.setHasFixedSize(true);
        // Three columns, so the six types in loadTypes lay out as two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mycvTypeActivityActivityChooseTypeWeight.setLayoutManager(gridLayoutManager);
        mycvTypeActivityActivityChooseTypeWeight.setAdapter(adapter);
        // Created before loadTypes, which writes the default type name into it.
        selectedType = new TypeWeightInfo();
        loadTypes();
    }

    private void loadTypes() {
        // Fixed labels shown as the type cells, in this order. Position pos in the grid maps to
        // typeList.get(pos).
        String[] names = new String[]{"文件", "日用品", "书籍", "电器", "服装", "其他"};
        for (String s : names) {
            TypeWeightInfo typeWeightInfo = new TypeWeightInfo();
            typeWeightInfo.setTypeName(s);
            typeList.add(typeWeightInfo);
        }
        adapter.notifyDataSetChanged();
        // Preselects the first type, so submit passes the type check even if the user never taps a
        // cell.
        selectedType.setTypeName(typeList.get(0).getTypeName());
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                    finish();
            }
        });
        adapter.setOnTypeClickListener(new TypeWeightAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int pos) {
                if (!ClickUtil.isFastClick()) {
                    // Updates the adapter's highlighted cell and copies that cell's name into
                    // selectedType. A fast tap changes neither of them.
                    adapter.setSelectedPosition(pos);
                    selectedType.setTypeName(typeList.get(pos).getTypeName());
                }
            }
        });
        tvSureActivityActivityChooseTypeWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    submit();
                }
            }
        });
    }

    private void submit() {
        // Checks run in order and stop at the first failure. A null or blank type name shows the
        // choose-type toast. A weight that is blank, not a number or not above zero shows the
        // enter-weight toast. For example, "abc" parses to 0 and "-1" is not above zero, so both
        // fail, while "2.5" passes.
        if (selectedType.getTypeName() == null || selectedType.getTypeName().toString().trim().equals("")) {
            ToastUtil.showShortToast(this, "请选择物品类型");
        } else if (etWeightActivityActivityChooseTypeWeight.getText().toString().trim().equals("") ||
                parseWeight(etWeightActivityActivityChooseTypeWeight.getText().toString().trim()) <= 0) {
            ToastUtil.showShortToast(this, "请输入重量");
        } else {
            // Both texts are stored trimmed. The weight is kept as the entered string, so " 2.50 "
            // is returned as "2.50" and is not normalised to a float.
            selectedType.setRemark(etMessageActivityActivityChooseTypeWeight.getText().toString().trim());
            selectedType.setWeight(etWeightActivityActivityChooseTypeWeight.getText().toString().trim());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the result under the key "type_weight". putSerializable accepts it
            // because TypeWeightInfo is Serializable.
            bundle.putSerializable("type_weight", selectedType);
            intent.putExtras(bundle);
            // The result is set before finish, so the caller receives RESULT_OK with the bundle. A
            // back-arrow exit sets no result here.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // Text that is not a number counts as no weight.
    private float parseWeight(String text) {
        // Float.parseFloat accepts forms such as "3", "0.5" or "1e2". Any text it rejects drops to
        // the catch and yields 0, which submit treats as too small.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
