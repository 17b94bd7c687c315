/*
 * Lets the user pick a category in two steps and returns the choice to the caller. onResume starts
 * a LoadingTask whose background step, loadCategories, fetches the group's categories. It turns
 * the first root's children into row maps for the left list, plus a map from each row's id to its
 * right-list rows. onPostExecute then either toasts the error or calls initDependencies, which
 * builds the left adapter, preselects row 0 and shows its children on the right. Tapping a left
 * row swaps the right adapter, and tapping a right row returns both levels' ids and names and
 * finishes.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesSelectActivity extends BaseActivity
{
    //一级列表
    private ListView firstListView;
    //二级列表
    private ListView secondListView;
    /**
     * Row maps keyed by categoryId and description. The left adapter binds description to
     * R.id.categoryname.
     */
    private List<Map<String, String>> firstItems = new ArrayList<>();
    /**
     * Right-list rows for the current left selection. Each selection replaces this with that row's
     * list from the map, and secondItemClickListener indexes it.
     */
    private List<Map<String, String>> secondItems = new ArrayList<>();
    //list适配器
    private SimpleAdapter listAdapter;
    //<一级分类id, 所属二级分类列表>
    private Map<Integer, List<Map<String, String>>> secondItemsByFirstId = new HashMap<Integer, List<Map<String, String>>>();

    //一级选中项
    private ViewGroup selectedItemView;
    //一级选中位置
    private int selectedFirstPosition = 0;
    //一级选中id
    private String selectedFirstId;
    //一级选中项categoryname
    private String selectedFirstName;
    //二级选中项categoryid
    private String selectedSecondId;
    //二级选中项categoryname
    private String selectedSecondName;

    private LinearLayout categoryContainer;
    private ImageView emptyImage;
    /**
     * 所有分类列表
     */
    private List<SecondCategories> userCategories;

    /**
     * 编辑按钮
     */
    private TextView editButton;

    private String errorMessage;
    /**
     * 是否显示编辑按钮
     */
    private boolean showAdd = true;

    /**
     * Runs in onPostExecute after loadCategories has replaced firstItems, because the left adapter
     * is bound to that list object. It resets the selection to row 0 on every successful load.
     */
    private void initDependencies(){
        selectedFirstPosition = 0;
        listAdapter = new SimpleAdapter(this,firstItems,R.layout.activity_categoriesstylelistleft,new String[]{"description"},new int[] {R.id.categoryname}){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Styling is applied on every bind: child 0 is the selection marker and child 1
                // the name text. The selected row gets a white background and theme-colored text,
                // while other rows get the fixed unselected color that the click listener also
                // uses.
                ViewGroup row = (ViewGroup) super.getView(position, convertView, parent);
                boolean selected = position == selectedFirstPosition;
                row.setBackgroundColor(selected ? Color.WHITE : 0xfff6f6f6);
                ((TextView) (row.getChildAt(1))).setTextColor(selected ? getResources().getColor(R.color.the_theme_color) : Color.BLACK);
                row.getChildAt(0).setVisibility(selected ? View.VISIBLE : View.GONE);
                if (selected) {
                    selectedItemView = row;
                }
                return row;
            }
        };
        firstListView.setAdapter(listAdapter);
        // 判断集合是否为空
        if (!CollectionUtils.isEmpty(firstItems)) {
            categoryContainer.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);

            selectedFirstId = firstItems.get(0).get("categoryId");
            selectedFirstName = firstItems.get(0).get("description");
            // The right list starts with row 0's children, looked up by its id parsed as an int.
            // For example, a row with categoryId "12" reads the map entry under key 12.
            secondItems = secondItemsByFirstId.get(Integer.parseInt(firstItems.get(0).get("categoryId")));
            listAdapter = new SimpleAdapter(this, secondItems, R.layout.activity_categoriesstylelistright, new String[]{"description"}, new int[]{R.id.categoryname});
            secondListView.setAdapter(listAdapter);

            // Posted so it runs after the list has laid out its children; before that,
            // getChildAt(0) has no row to return.
            firstListView.post(new Runnable() {
                @Override
                public void run() {
                    selectedItemView = (ViewGroup) firstListView.getChildAt(0);
                    selectedItemView.setBackgroundColor(Color.WHITE);
                    ((TextView) (selectedItemView.getChildAt(1))).setTextColor(getResources().getColor(R.color.the_theme_color));
                    selectedItemView.getChildAt(0).setVisibility(View.VISIBLE);
                }
            });
        }else {
            // With no rows, the empty-state image replaces both columns.
            categoryContainer.setVisibility(View.INVISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs inside doInBackground and only writes fields and errorMessage, leaving all view work to
     * onPostExecute. The reply is parsed twice: once with Gson for userCategories and once with
     * org.json for the row maps.
     */
    private void loadCategories()
    {
        try
        {
            // A new list is built each load and assigned only after parsing succeeds, rather than
            // clearing the old one. The map below is never cleared; matching ids are overwritten.
            List<Map<String, String>> loadedFirstItems = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", AppConfig.groupId);

            Object object = AppConfig.apiClient.invoke("goodscategory","get-categories-with-app",jsonObject);

            userCategories = new ArrayList<SecondCategories>();
            Type typeOfList = new TypeToken<List<FirstCategories>>(){}.getType();
            String listString = new JSONObject(object.toString()).getJSONArray("categorys").toString();
            List<FirstCategories> allCategories = (List<FirstCategories>) new Gson().fromJson(listString, typeOfList);
            // This local list shadows the field, so the field keeps the empty list unless the
            // first root in the reply has children.
            List<SecondCategories> userCategories = new ArrayList<SecondCategories>();
            if (null != allCategories && allCategories.size() > 0){
                userCategories = allCategories.get(0).getSubCategorys();
            }
            if (null != userCategories && userCategories.size() > 0){
                this.userCategories = userCategories;
            }

            JSONObject resultnobj = new JSONObject(object.toString());
            JSONArray categorynobj = new JSONArray(resultnobj.get("categorys").toString());
            // Only the first element of categorys is read. Its subCategorys become the left rows,
            // and each of those rows' own subCategorys become that row's right rows. A missing key
            // or an empty array throws, and the catch leaves firstItems unchanged.
            JSONObject categoryobj = new JSONObject(categorynobj.get(0).toString());
            JSONArray subcategorysarray = new JSONArray(categoryobj.get("subCategorys").toString());
            for (int i = 0; i < subcategorysarray.length(); i++)
            {
                JSONObject subjsonobject = subcategorysarray.getJSONObject(i);
                Map<String, String> item = new HashMap<String, String>();
                item.put("categoryId", subjsonobject.get("categoryId").toString());
                item.put("description", subjsonobject.get("description").toString());
                loadedFirstItems.add(item);


                JSONArray secondsubcategorysarray = new JSONArray(subjsonobject.get("subCategorys").toString());
                List<Map<String, String>> secondItems = new ArrayList<>();
                Map<String, String> secondItem = new HashMap<>();
                for (int j = 0; j < secondsubcategorysarray.length(); j++)
                {
                    JSONObject secondsubjsonobject = secondsubcategorysarray.getJSONObject(j);
                    Map<String, String> secondDetailItem = new HashMap<>();
                    secondDetailItem.put("categoryId", secondsubjsonobject.get("categoryId").toString());
                    secondDetailItem.put("description", secondsubjsonobject.get("description").toString());
                    secondItems.add(secondDetailItem);
                }
                // A non-numeric categoryId throws here after its row was already added to
                // loadedFirstItems. That list is assigned only at the end, so no partial result
                // reaches firstItems.
                int firstItemCategroyId =  Integer.parseInt(subjsonobject.get("categoryId").toString());
                secondItemsByFirstId.put(firstItemCategroyId, secondItems);
            }
            firstItems = loadedFirstItems;

        }
        catch (Exception e)
        {
            // A failure carrying the generic request-failed text is replaced by a message for this
            // screen.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(),this);
            if(errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取列表失败";
            }
        }
    }
    private void initViews(){
        emptyImage = (ImageView) findViewById(R.id.iv_no_data);
        categoryContainer = (LinearLayout) findViewById(R.id.ll_category);

        firstListView = (ListView) findViewById(R.id.firstcategories);
        firstListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE);
        secondListView = (ListView) findViewById(R.id.secondcategories);
        secondListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        editButton = (TextView) findViewById(R.id.edit_categories);
    }

    private void bindListeners(){
        firstListView.setOnItemClickListener(firstItemClickListener);
        secondListView.setOnItemClickListener(secondItemClickListener);
        editButton.setOnClickListener(editClickListener);
    }

    private AdapterView.OnItemClickListener firstItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Null when no row has been styled yet. Otherwise the old row's marker, text color and
            // background are reset before the tapped view is styled.
            if (selectedItemView == null) {
                selectedItemView = (ViewGroup) view;
                ((TextView) (selectedItemView.getChildAt(1))).setTextColor(getResources().getColor(R.color.the_theme_color));
                selectedItemView.getChildAt(0).setVisibility(View.VISIBLE);
                view.setBackgroundColor(Color.WHITE);
            } else {
                selectedItemView.setBackgroundColor(0xfff6f6f6);
                ((TextView) (selectedItemView.getChildAt(1))).setTextColor(Color.BLACK);
                selectedItemView.getChildAt(0).setVisibility(View.GONE);
                view.setBackgroundColor(Color.WHITE);
                selectedItemView = (ViewGroup) view;
                ((TextView) (selectedItemView.getChildAt(1))).setTextColor(getResources().getColor(R.color.the_theme_color));
                selectedItemView.getChildAt(0).setVisibility(View.VISIBLE);
            }

            selectedFirstPosition = position;
            Map<String, String> item = firstItems.get(position);
            selectedFirstId = item.get("categoryId");
            selectedFirstName = item.get("description");
            // Swaps the right list to the tapped row's children, so secondItems now points at the
            // list the right adapter shows.
            secondItems = secondItemsByFirstId.get(Integer.parseInt(item.get("categoryId")));
            listAdapter = new SimpleAdapter(CategoriesSelectActivity.this,secondItems,R.layout.activity_categoriesstylelistright,new String[]{"description"},new int[] {R.id.categoryname});
            secondListView.setAdapter(listAdapter);
        }
    };

    private ListView.OnItemClickListener secondItemClickListener = new ListView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes secondItems, which is the same list the current right adapter
            // was built from.
            Map<String,String> item=secondItems.get(position);
            selectedSecondId = item.get("categoryId");
            selectedSecondName = item.get("description");

            // The caller receives the ids and names of both levels as strings under firstid,
            // firstname, secondid and secondname, with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("firstid", selectedFirstId);
            intent.putExtra("firstname", selectedFirstName);
            intent.putExtra("secondid", selectedSecondId);
            intent.putExtra("secondname", selectedSecondName);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * 编辑按钮点击监听
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The category list is sent as a Serializable extra with request code 1. When the
            // editor closes, onResume runs again and reloads both columns.
            Intent intent = new Intent(CategoriesSelectActivity.this, CategoriesEditActivity.class);
            intent.putExtra("userCateriesList", (Serializable) userCategories);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Closes without setting a result, so the caller gets RESULT_CANCELED.
     */
    public void categoriesselectbtnback(View v)
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Leaves the same way as the back button, with no result set.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categoriesselect);

        initViews();
        bindListeners();

        // 组织是否显示编辑按钮
        showAdd = getIntent().getBooleanExtra("showAdd", true);
        if (showAdd){
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from the editor, so data from an earlier
        // load is not reused for the new lists.
        new LoadingTask(CategoriesSelectActivity.this) {

            @Override
            protected String doInBackground(Object[] objects) {
                loadCategories();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // On error the toast is shown and the message cleared. initDependencies is
                // skipped, so the lists keep whatever an earlier load displayed.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(CategoriesSelectActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    initDependencies();
                }
            }
        }.execute();
    }
}
