/*
 * Lists the third-level categories under one chosen second-level category. In add mode, the user
 * can add or remove each one on the server; otherwise row taps are just reported. Categories are
 * matched by name plus description rather than by object, both in the constructor and in
 * bindCategory, containsCategory and the background task. A button tap disables the button and
 * runs the server call in a LoadingTask. onPostExecute then updates the shared categories lists
 * and either shows errorMessage as a toast or informs addListener and redraws that row.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

public class SecondCategoriesAdapter extends RecyclerView.Adapter<SecondCategoriesAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
//    所有大类或自己大类中的第二层list
    private List<SecondCategories> categories;
    /**
     * Holds the entry of categories whose name and description match the chosen category, or null
     * when none does. When several match, the last one wins, because the constructor loop does not
     * stop early.
     */
    private SecondCategories selectedCategory;
    /**
     * The adapter's rows are the chosen category's own sub list, so getItemCount and every
     * position index into it.
     */
    private List<ThridCategories> subCategories;
    /**
     * When true, each row shows the add or cancel button. When false, the button is hidden and the
     * whole row is clickable instead.
     */
    private boolean addMode;
    /**
     * Written by the server helpers during doInBackground and read in onPostExecute. It is reset
     * to "" after the toast, so the next task does not show it again.
     */
    private String errorMessage;
    public OnCategoryAddListener addListener;
    public OnCategoryClickListener clickListener;

    public interface OnCategoryAddListener {
        void onCategoryAdded(int position);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public SecondCategoriesAdapter(Context context, SecondCategories selecetedSecondCategory, List<SecondCategories> categories,
                                      boolean addMode,
                                      OnCategoryAddListener addListener,
                                      OnCategoryClickListener clickListener) {

        this.context = context;
        this.subCategories = selecetedSecondCategory.getSubCategorys();
//        category "0" does not list its sub category "1"
        if (selecetedSecondCategory.getCategoryId().equals("0")) {
            Iterator<ThridCategories> iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                ThridCategories b = iterator.next();
                if (b.getCategoryId().equals("1")) {
                    iterator.remove();
                }
            }
        }

        this.categories = categories;
        if (categories != null && categories.size() > 0) {
            for (SecondCategories c: categories) {
                if (c.getName().equals(selecetedSecondCategory.getName())&&c.getDescription().equals(selecetedSecondCategory.getDescription())) {
                    this.selectedCategory = c;
                }
            }
        }

        this.addMode = addMode;
        this.addListener = addListener;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    @Override
    public SecondCategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = this.createCategoryViewHolder(parent, viewType);
        return holder;
    }

    /**
     * Resolves which objects a row stands for. It first finds the entry of categories that matches
     * selectedCategory by name and description, taking the first match. It then finds the child in
     * that entry's subs that matches the row's entry.
     */
    public void bindCategory(final SecondCategoriesAdapter.MyViewHolder holder, final int position) {
//        find the current entry of the selected category in the list

        SecondCategories currentShowingSecondCategories = selectedCategory;
        ThridCategories category = subCategories.get(position);
        if (categories != null && categories.size() > 0) {
            for (SecondCategories c: categories) {
                if (c.getName().equals(selectedCategory.getName())&&c.getDescription().equals(selectedCategory.getDescription())) {
                    currentShowingSecondCategories = c;
                    break;
                }
            }
        }

        // When no match is found, the selected category and the row's own entry stay in use as the
        // fallbacks.
        SecondCategories _currentShowingSecondCategories = currentShowingSecondCategories;
        ThridCategories _category = category;
        if (currentShowingSecondCategories != null) {
            List<ThridCategories> subs = currentShowingSecondCategories.getSubCategorys();
            if (subs != null && subs.size() > 0) {
                for (ThridCategories s: subs) {
                    if (s.getName().equals(category.getName())&&s.getDescription().equals(category.getDescription())) {
                        _category = s;
                        break;
                    }
                }
            }
        }


        // The row shows the category's description, not its name.
        holder.tv.setText(_category.getDescription());
        if (this.addMode) {
            // Searches every parent in categories, not only the current one. A child with the same
            // name and description under any parent shows as added.
            final boolean added = this.containsCategory(_category);
            this.setAddButtonState(added, holder.btn);
            final SecondCategories c = _currentShowingSecondCategories;
            final ThridCategories _b = _category;
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The button stays disabled until onPostExecute, so a second tap cannot start
                    // another task for this row in the meantime.
                    v.setEnabled(false);
                    new LoadingTask(context) {
                        private ThridCategories deleted;
                        private ThridCategories addedCategory;

                        @Override
                        protected String doInBackground(Object... args) {
                            // Runs off the main thread. Only errorMessage changes here; list
                            // contents and views are changed in onPostExecute.
                            if (added) {
                                //delete
                                ThridCategories b = null;
                                // The child is looked up again in parent c's current subs, so
                                // onPostExecute removes the object stored in that list.
                                if (c != null) {
                                    List<ThridCategories> subs = c.getSubCategorys();
                                    if (subs != null && subs.size() > 0) {
                                        for (ThridCategories b2: subs) {
                                            if (b2.getName().equals(_b.getName())&&b2.getDescription().equals(_b.getDescription())) {
                                                b = b2;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (b != null) {
                                    boolean success = deleteCategory(b);
                                    if (success) {
                                        deleted = b;
                                    }
                                }
                            } else {
                                //create
                                JSONObject created = createCategory(selectedCategory, _b);
                                // A null server reply, or a parse that yields null, leads to the
                                // failure message. The parent sent to the server is
                                // selectedCategory, not the matched entry c.
                                ThridCategories b = created == null ? null : new Gson().fromJson(created.toString(), ThridCategories.class);
                                if (b != null && categories != null) {
                                    addedCategory = b;
                                } else {
                                    errorMessage = "添加失败";
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            holder.btn.setEnabled(true);
                            // The lists change here, in onPostExecute. A deleted child leaves c's
                            // subs. A created one is appended to every entry of categories that
                            // matches selectedCategory by name and description.
                            if (deleted != null) {
                                c.getSubCategorys().remove(deleted);
                            }
                            if (addedCategory != null) {
                                for (int i = 0; i < categories.size(); i++) {
                                    SecondCategories c = categories.get(i);
                                    if (c.getName().equals(selectedCategory.getName())&&c.getDescription().equals(selectedCategory.getDescription())) {
                                        c.getSubCategorys().add(addedCategory);
                                    }
                                }
                            }
                            // Any error skips both the callback and the redraw, so the button
                            // keeps its old label. On success, notifyItemChanged rebinds the row,
                            // and containsCategory then gives the new label.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ErrorMessageHelper.showToast(context, errorMessage);
                                errorMessage = "";
                            } else {
                                addListener.onCategoryAdded(position);
                                SecondCategoriesAdapter.this.notifyItemChanged(position);
                            }
                        }
                    }.execute();
                }
            });
        } else {
            holder.btn.setVisibility(View.GONE);
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCategoryClick(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        this.bindCategory(holder, position);
    }

    /**
     * Always inflates item_category_secondlist; viewType is not used.
     */
    public SecondCategoriesAdapter.MyViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(R.layout.item_category_secondlist, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    /**
     * added set to true gives a gray "取消" button; false gives a theme-colored "添加" button.
     */
    private void setAddButtonState(boolean added, Button addBtn) {
        if (added) {
            addBtn.setText("取消");
            addBtn.setTextColor(context.getResources().getColor(R.color.list_text_gray_color));
            addBtn.setBackgroundResource(R.drawable.select_btn_unselected);
        } else {
            addBtn.setText("添加");
            addBtn.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            addBtn.setBackgroundResource(R.drawable.select_btn_selected);
        }
    }

    /**
     * Sends the new child's name as both name and code, under the parent's categoryId and the
     * current AppConfig.groupId. Any failure, including a reply that is not valid JSON, sets
     * errorMessage and returns null.
     */
    private JSONObject createCategory(SecondCategories ParentCategory, ThridCategories newChildCategory) {
        if (ParentCategory == null || newChildCategory == null) {
            return null;
        }

        try {
            JSONObject data = new JSONObject();
            data.put("groupId", AppConfig.groupId);
            data.put("parentCategoryId", ParentCategory.getCategoryId());
            data.put("name", newChildCategory.getName());
            data.put("code", newChildCategory.getName());
            data.put("description", newChildCategory.getDescription());
            data.put("serviceContext", "{}");
            Object result = AppConfig.apiClient.invoke("goodscategory", "add-category", data);
            JSONObject resultObject = new JSONObject(result.toString());
            return resultObject;
        } catch (Exception ex) {
            errorMessage = "添加失败";
        }
        return null;
    }

    /**
     * Returns false for null and skips parents that are null or have no children. For example,
     * with parents A{x} and B{}, a child matching x by name and description gives true.
     */
    private boolean containsCategory(ThridCategories category) {
        if (category != null) {
            for (SecondCategories c: categories) {
                if (c == null || c.getSubCategorys() == null || c.getSubCategorys().size() == 0) {
                    continue;
                }
                for (ThridCategories c2: c.getSubCategorys()) {
                    if (category.getName().equals(c2.getName())&&category.getDescription().equals(c2.getDescription())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns any error other than "empty" into a message for the user through ErrorMessageHelper
     * and returns false in that case. A call that returns without throwing also gives false.
     */
    private boolean deleteCategory(ThridCategories category) {
        if (category != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("groupId", AppConfig.groupId);
                data.put("categoryId", category.getCategoryId());
                AppConfig.apiClient.invoke("goodscategory", "delete-category-with-app", data).toString();
            } catch (Exception ex) {
                if ("empty".equals(ex.getMessage())) {
                    // an "empty" response counts as a successful delete
                    return true;
                } else {
                    errorMessage = ErrorMessageHelper.getErrorMessage(ex.getMessage(), context);
                }
            }
        }
        return false;
    }

    /**
     * tv and btn are filled by ButterKnife.bind through the generated binder. rowView is the whole
     * row and takes the tap when add mode is off.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_text_addcropcategory_list)
        TextView tv;
        @Bind(R.id.addcategory_or_cancel)
        Button btn;
        View rowView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rowView = itemView;
        }
    }
}
