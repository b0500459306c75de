package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's specs: the groups of options (sku), and which options make up each SKU (skuStandDetails).
 */
public class ProductSpecEntity {
    /** The spec chooser picks options by their combinations, colour tiles first. */
    public boolean isSpecColor;
    public List<SkuBean> sku = new ArrayList<>();
    public List<SkuStandDetailsBean> skuStandDetails = new ArrayList<>();

    /** One spec group, e.g. colour, with its options. */
    public static class SkuBean {
        public String title;
        public List<ListBeanX> list = new ArrayList<>();

        /** An option of a group. Its pick is one value, read as selected and as getSelected(). */
        public static class ListBeanX {
            public int standId;
            public int detailId;
            public int ppid;
            public String value = "";
            public boolean enable;
            public String tips;
            public String imagePath;
            public int rank;
            public String diy;
            public List<StandardsGroupBean.StandardsDetailBean.TipsBean> tipsList = new ArrayList<>();
            private boolean selected;

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }

    /** A SKU: the option ids it is made of, its ppid and its picture. */
    public static class SkuStandDetailsBean {
        public List<Integer> standDetailIds = new ArrayList<>();
        public int ppid;
        public String trnPic = "";
    }

    public static class StandardsGroupBean {
        public static class StandardsDetailBean {
            /** A tip shown beside the options that make up the SKU ppid. */
            public static class TipsBean {
                public int ppid;
                public String content = "";
            }
        }
    }
}
