/*
 * Supplies the cells for a grid fragment over CategoryItemBean items. getItemView builds an
 * image-and-caption cell and attaches a holder to it, and showItemData writes each item's name
 * into that holder's caption.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zj.library.fragment.GridViewFragment;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.bean.CategoryItemBean;

public class ChildCategoryGridFrag extends GridViewFragment<CategoryItemBean, ChildCategoryGridFrag.ChildCategoryGridViewHolder>{



    @Override
    protected void showItemData(ChildCategoryGridViewHolder holder, CategoryItemBean itemData) {
        holder.tv.setText(itemData.getName());
    }

    @Override
    protected View getItemView() {
        // The cell is inflated with no parent. Its holder, with the two looked-up views, is kept
        // on the cell as its tag.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.image_title_item,null);
        ChildCategoryGridViewHolder childHolder = new ChildCategoryGridViewHolder();
        childHolder.img = ButterKnife.findById(itemView,R.id.image_title_imageview);
        childHolder.tv = ButterKnife.findById(itemView,R.id.image_title_caption);
        itemView.setTag(childHolder);
        return itemView;
    }

    protected class ChildCategoryGridViewHolder{
        ImageView img;
        TextView tv;
    }
}
