/*
 * Holds one VIP goods response as a tree of plain beans. The top object wraps a DataBeanX, which
 * holds three sections: an ad slot (VipAdvListBean), a second slot with the same fields
 * (VipMidImgBean), and a page of goods (PageDataBean). Each goods entry in that page nests a
 * LevelBean. No method computes, checks or converts anything: each setter stores its argument as
 * given and each getter returns the field unchanged. All nested classes are static, so they can be
 * created without an enclosing instance, and each implements Serializable.
 */
package com.brilelin.atakeoff.data.entity;

import com.brilelin.atakeoff.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Apart from what BaseBean supplies, everything sits under the single data field. Callers reach
 * the goods and ads through getData() and need a null check there, because the field stays null
 * until setData is called.
 */
public class VIPGoodsEntity extends BaseBean {

    private DataBeanX data;

    /**
     * Returns the stored reference or null. A chain such as getData().getPage_data().getData() can
     * therefore throw NullPointerException at any level that was never set.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Container for three independent section references. Any of them may be null while the others
     * are filled, and nothing here requires all three to be present. Java serialization of this
     * object also walks every nested bean and list it references, so each of them must be
     * serializable too.
     */
    public static class DataBeanX implements Serializable {
        /**
         * The two slot fields use different classes with identical field lists. Their lists
         * therefore have distinct element types (AdvListBean and AdvListBeanX) and cannot be
         * assigned to each other without copying entry by entry.
         */
        private VipAdvListBean vip_adv_list;
        private VipMidImgBean vip_mid_img;
        /**
         * Holds the goods page with its two counters. The counters are stored next to the list but
         * never compared with it.
         */
        private PageDataBean page_data;

        public VipAdvListBean getVip_adv_list() {
            return vip_adv_list;
        }

        public void setVip_adv_list(VipAdvListBean vip_adv_list) {
            this.vip_adv_list = vip_adv_list;
        }

        public VipMidImgBean getVip_mid_img() {
            return vip_mid_img;
        }

        public void setVip_mid_img(VipMidImgBean vip_mid_img) {
            this.vip_mid_img = vip_mid_img;
        }

        public PageDataBean getPage_data() {
            return page_data;
        }

        /**
         * Replaces the whole section reference; the previous PageDataBean is not merged in. A
         * caller collecting several pages must combine the item lists itself before or after
         * calling this.
         */
        public void setPage_data(PageDataBean page_data) {
            this.page_data = page_data;
        }

        /**
         * A page of goods: two int counters plus the entries in data. Neither this class nor any
         * other nested class here declares serialVersionUID, so Java serialization computes one
         * from the class's structure. Adding, removing or retyping a field changes that computed
         * value, and copies serialized before the change then fail to load with
         * InvalidClassException.
         */
        public static class PageDataBean implements Serializable{

            /**
             * A plain int, so an unset field reads as 0, the same as a real count of zero. A zero
             * here does not show whether a value was ever supplied.
             */
            private int total_count;
            private int page_count;
            /**
             * May be null when never set, or empty when set to an empty list; code iterating it
             * must handle both. For Java serialization the List instance held here must itself be
             * serializable (an ArrayList is), because the declared List type does not guarantee
             * it.
             */
            private List<DataBean> data;

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            public int getPage_count() {
                return page_count;
            }

            public void setPage_count(int page_count) {
                this.page_count = page_count;
            }

            /**
             * Returns the same list object that was stored, with no copy made. Adding or removing
             * entries through the returned list changes this page's contents directly.
             */
            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One goods entry. The identifier and counters are ints, while price and both time
             * fields are Strings kept exactly as given; this class parses none of them.
             */
            public static class DataBean implements Serializable {

                private int id;
                private String name;
                private String cover;
                /**
                 * Text, not a number. Arithmetic needs parsing first, and comparing as text orders
                 * by characters, not value: "100.00" sorts before "99.00" because '1' comes before
                 * '9'.
                 */
                private String price;
                /**
                 * Kept as the raw string. No date parsing happens here, so any format check
                 * belongs to the code that reads it.
                 */
                private String create_time;
                private String update_time;
                /**
                 * A flag held as int rather than boolean, so it accepts any int. Which values
                 * count as on or off is decided by the reading code; level_up below is stored the
                 * same way.
                 */
                private int disabled;
                private int level_up;
                private int views;
                /**
                 * Only stored. The list in PageDataBean is never reordered by it here, so any
                 * ordering by sort must be applied by the caller.
                 */
                private int sort;
                /**
                 * Nested level details for this entry. The field is null unless set, so reading
                 * any LevelBean value needs a null check on getLevel() first.
                 */
                private LevelBean level;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public int getDisabled() {
                    return disabled;
                }

                public void setDisabled(int disabled) {
                    this.disabled = disabled;
                }

                public int getLevel_up() {
                    return level_up;
                }

                public void setLevel_up(int level_up) {
                    this.level_up = level_up;
                }

                public int getViews() {
                    return views;
                }

                public void setViews(int views) {
                    this.views = views;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public LevelBean getLevel() {
                    return level;
                }

                public void setLevel(LevelBean level) {
                    this.level = level;
                }

                /**
                 * Level record attached to one goods entry. Its fields split between int and
                 * String. A String field accepts any text, including non-numeric text, while an
                 * int field holds only whole numbers from -2147483648 to 2147483647. Changing a
                 * field between these types changes how callers must supply and read it, and also
                 * changes the computed serialization identity.
                 */
                public static class LevelBean implements Serializable{

                    private int level_id;
                    private int shop_id;
                    private String level_name;
                    private int min_integral;
                    /**
                     * Stored as text. Code doing calculations with it must parse it and decide
                     * what happens when parsing fails, since nothing here validates the content.
                     */
                    private String goods_discount;
                    private String desc;
                    /**
                     * An int flag like disabled on DataBean, with no range check. Any int value is
                     * accepted and stored.
                     */
                    private int is_default;
                    private int quota;
                    private int upgrade;
                    private String upgrade_extra;
                    private int relation;
                    private String invitation_prize;
                    private String peer_award;
                    private String role_subsidy;
                    private String global_dividend;
                    private int handsel_millet;
                    /**
                     * A String, while the neighbouring handsel_millet is an int. Code reading both
                     * needs different handling for each: a parse step for this one, none for the
                     * other.
                     */
                    private String vippkg2millet;
                    private int score;
                    private String credit_limit;
                    /**
                     * A String, while upgrade above is an int. The two are set independently, and
                     * nothing relates one to the other.
                     */
                    private String direct_upgrade;

                    public int getLevel_id() {
                        return level_id;
                    }

                    public void setLevel_id(int level_id) {
                        this.level_id = level_id;
                    }

                    public int getShop_id() {
                        return shop_id;
                    }

                    public void setShop_id(int shop_id) {
                        this.shop_id = shop_id;
                    }

                    public String getLevel_name() {
                        return level_name;
                    }

                    public void setLevel_name(String level_name) {
                        this.level_name = level_name;
                    }

                    public int getMin_integral() {
                        return min_integral;
                    }

                    public void setMin_integral(int min_integral) {
                        this.min_integral = min_integral;
                    }

                    public String getGoods_discount() {
                        return goods_discount;
                    }

                    public void setGoods_discount(String goods_discount) {
                        this.goods_discount = goods_discount;
                    }

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }

                    public int getIs_default() {
                        return is_default;
                    }

                    public void setIs_default(int is_default) {
                        this.is_default = is_default;
                    }

                    public int getQuota() {
                        return quota;
                    }

                    public void setQuota(int quota) {
                        this.quota = quota;
                    }

                    public int getUpgrade() {
                        return upgrade;
                    }

                    public void setUpgrade(int upgrade) {
                        this.upgrade = upgrade;
                    }

                    public String getUpgrade_extra() {
                        return upgrade_extra;
                    }

                    public void setUpgrade_extra(String upgrade_extra) {
                        this.upgrade_extra = upgrade_extra;
                    }

                    public int getRelation() {
                        return relation;
                    }

                    public void setRelation(int relation) {
                        this.relation = relation;
                    }

                    public String getInvitation_prize() {
                        return invitation_prize;
                    }

                    public void setInvitation_prize(String invitation_prize) {
                        this.invitation_prize = invitation_prize;
                    }

                    public String getPeer_award() {
                        return peer_award;
                    }

                    public void setPeer_award(String peer_award) {
                        this.peer_award = peer_award;
                    }

                    public String getRole_subsidy() {
                        return role_subsidy;
                    }

                    public void setRole_subsidy(String role_subsidy) {
                        this.role_subsidy = role_subsidy;
                    }

                    public String getGlobal_dividend() {
                        return global_dividend;
                    }

                    public void setGlobal_dividend(String global_dividend) {
                        this.global_dividend = global_dividend;
                    }

                    public int getHandsel_millet() {
                        return handsel_millet;
                    }

                    public void setHandsel_millet(int handsel_millet) {
                        this.handsel_millet = handsel_millet;
                    }

                    public String getVippkg2millet() {
                        return vippkg2millet;
                    }

                    public void setVippkg2millet(String vippkg2millet) {
                        this.vippkg2millet = vippkg2millet;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public String getCredit_limit() {
                        return credit_limit;
                    }

                    public void setCredit_limit(String credit_limit) {
                        this.credit_limit = credit_limit;
                    }

                    public String getDirect_upgrade() {
                        return direct_upgrade;
                    }

                    public void setDirect_upgrade(String direct_upgrade) {
                        this.direct_upgrade = direct_upgrade;
                    }
                }
            }
        }

        /**
         * Describes one ad slot and its entries in adv_list. Its fields match VipMidImgBean
         * exactly, but the two classes share no parent or interface. Code written for one does not
         * accept the other, and a field added to one is not mirrored in the other.
         */
        public static class VipAdvListBean implements Serializable {

            private int ap_id;
            private String ap_name;
            private String ap_intro;
            private int ap_class;
            private int ap_display;
            private int is_use;
            private int ap_height;
            private int ap_width;
            /**
             * A whole-number int, unlike the String price on goods entries. Fractional amounts
             * cannot be stored here.
             */
            private int ap_price;
            private int adv_num;
            private int click_num;
            private String default_content;
            private String ap_background_color;
            private int type;
            private int instance_id;
            private int is_del;
            private int app_jump_type_id;
            private int app_jump_number;
            /**
             * Entries for this slot. adv_num is a separate int that is not derived from this
             * list's size, so the two can differ, and the list may be null or empty.
             */
            private List<AdvListBean> adv_list;

            public int getAp_id() {
                return ap_id;
            }

            public void setAp_id(int ap_id) {
                this.ap_id = ap_id;
            }

            public String getAp_name() {
                return ap_name;
            }

            public void setAp_name(String ap_name) {
                this.ap_name = ap_name;
            }

            public String getAp_intro() {
                return ap_intro;
            }

            public void setAp_intro(String ap_intro) {
                this.ap_intro = ap_intro;
            }

            public int getAp_class() {
                return ap_class;
            }

            public void setAp_class(int ap_class) {
                this.ap_class = ap_class;
            }

            public int getAp_display() {
                return ap_display;
            }

            public void setAp_display(int ap_display) {
                this.ap_display = ap_display;
            }

            public int getIs_use() {
                return is_use;
            }

            public void setIs_use(int is_use) {
                this.is_use = is_use;
            }

            public int getAp_height() {
                return ap_height;
            }

            public void setAp_height(int ap_height) {
                this.ap_height = ap_height;
            }

            public int getAp_width() {
                return ap_width;
            }

            public void setAp_width(int ap_width) {
                this.ap_width = ap_width;
            }

            public int getAp_price() {
                return ap_price;
            }

            public void setAp_price(int ap_price) {
                this.ap_price = ap_price;
            }

            public int getAdv_num() {
                return adv_num;
            }

            public void setAdv_num(int adv_num) {
                this.adv_num = adv_num;
            }

            public int getClick_num() {
                return click_num;
            }

            public void setClick_num(int click_num) {
                this.click_num = click_num;
            }

            public String getDefault_content() {
                return default_content;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public String getAp_background_color() {
                return ap_background_color;
            }

            public void setAp_background_color(String ap_background_color) {
                this.ap_background_color = ap_background_color;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getInstance_id() {
                return instance_id;
            }

            public void setInstance_id(int instance_id) {
                this.instance_id = instance_id;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public int getApp_jump_type_id() {
                return app_jump_type_id;
            }

            public void setApp_jump_type_id(int app_jump_type_id) {
                this.app_jump_type_id = app_jump_type_id;
            }

            public int getApp_jump_number() {
                return app_jump_number;
            }

            public void setApp_jump_number(int app_jump_number) {
                this.app_jump_number = app_jump_number;
            }

            /**
             * Hands back the stored list itself, with no copy made, so changes a caller makes to
             * it are visible through this bean.
             */
            public List<AdvListBean> getAdv_list() {
                return adv_list;
            }

            public void setAdv_list(List<AdvListBean> adv_list) {
                this.adv_list = adv_list;
            }

            /**
             * One ad entry in the first slot. Its ap_id is set independently of the enclosing
             * slot's ap_id; nothing links or checks the two.
             */
            public static class AdvListBean implements Serializable{

                private int adv_id;
                private int ap_id;
                private String adv_title;
                private String adv_url;
                private String adv_image;
                /**
                 * Only stored. The enclosing adv_list is not sorted by it here, so entries keep
                 * whatever order the list had.
                 */
                private int slide_sort;
                /**
                 * Separate from the slot's own click_num; neither value is summed from or copied
                 * into the other.
                 */
                private int click_num;
                private String background;
                private String bg_image;
                /**
                 * Each entry carries its own jump type and number, separate from the pair on the
                 * slot. Which pair applies is left to the code that reads them.
                 */
                private int app_jump_type_id;
                private int app_jump_number;

                public int getAdv_id() {
                    return adv_id;
                }

                public void setAdv_id(int adv_id) {
                    this.adv_id = adv_id;
                }

                public int getAp_id() {
                    return ap_id;
                }

                public void setAp_id(int ap_id) {
                    this.ap_id = ap_id;
                }

                public String getAdv_title() {
                    return adv_title;
                }

                public void setAdv_title(String adv_title) {
                    this.adv_title = adv_title;
                }

                public String getAdv_url() {
                    return adv_url;
                }

                public void setAdv_url(String adv_url) {
                    this.adv_url = adv_url;
                }

                public String getAdv_image() {
                    return adv_image;
                }

                public void setAdv_image(String adv_image) {
                    this.adv_image = adv_image;
                }

                public int getSlide_sort() {
                    return slide_sort;
                }

                public void setSlide_sort(int slide_sort) {
                    this.slide_sort = slide_sort;
                }

                public int getClick_num() {
                    return click_num;
                }

                public void setClick_num(int click_num) {
                    this.click_num = click_num;
                }

                public String getBackground() {
                    return background;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getBg_image() {
                    return bg_image;
                }

                public void setBg_image(String bg_image) {
                    this.bg_image = bg_image;
                }

                public int getApp_jump_type_id() {
                    return app_jump_type_id;
                }

                public void setApp_jump_type_id(int app_jump_type_id) {
                    this.app_jump_type_id = app_jump_type_id;
                }

                public int getApp_jump_number() {
                    return app_jump_number;
                }

                public void setApp_jump_number(int app_jump_number) {
                    this.app_jump_number = app_jump_number;
                }
            }
        }

        /**
         * Second ad slot, with the same fields as VipAdvListBean. Its entries use AdvListBeanX, so
         * a List<AdvListBean> cannot be stored here even though the entries hold identical data.
         */
        public static class VipMidImgBean implements Serializable {

            private int ap_id;
            private String ap_name;
            private String ap_intro;
            private int ap_class;
            private int ap_display;
            private int is_use;
            private int ap_height;
            private int ap_width;
            private int ap_price;
            private int adv_num;
            private int click_num;
            private String default_content;
            private String ap_background_color;
            private int type;
            private int instance_id;
            private int is_del;
            private int app_jump_type_id;
            private int app_jump_number;
            /**
             * Entries for this slot, kept apart from adv_num as in the first slot. The list may be
             * null or empty, and its size is not checked against any counter.
             */
            private List<AdvListBeanX> adv_list;

            public int getAp_id() {
                return ap_id;
            }

            public void setAp_id(int ap_id) {
                this.ap_id = ap_id;
            }

            public String getAp_name() {
                return ap_name;
            }

            public void setAp_name(String ap_name) {
                this.ap_name = ap_name;
            }

            public String getAp_intro() {
                return ap_intro;
            }

            public void setAp_intro(String ap_intro) {
                this.ap_intro = ap_intro;
            }

            public int getAp_class() {
                return ap_class;
            }

            public void setAp_class(int ap_class) {
                this.ap_class = ap_class;
            }

            public int getAp_display() {
                return ap_display;
            }

            public void setAp_display(int ap_display) {
                this.ap_display = ap_display;
            }

            public int getIs_use() {
                return is_use;
            }

            public void setIs_use(int is_use) {
                this.is_use = is_use;
            }

            public int getAp_height() {
                return ap_height;
            }

            public void setAp_height(int ap_height) {
                this.ap_height = ap_height;
            }

            public int getAp_width() {
                return ap_width;
            }

            public void setAp_width(int ap_width) {
                this.ap_width = ap_width;
            }

            public int getAp_price() {
                return ap_price;
            }

            public void setAp_price(int ap_price) {
                this.ap_price = ap_price;
            }

            public int getAdv_num() {
                return adv_num;
            }

            public void setAdv_num(int adv_num) {
                this.adv_num = adv_num;
            }

            public int getClick_num() {
                return click_num;
            }

            public void setClick_num(int click_num) {
                this.click_num = click_num;
            }

            public String getDefault_content() {
                return default_content;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public String getAp_background_color() {
                return ap_background_color;
            }

            public void setAp_background_color(String ap_background_color) {
                this.ap_background_color = ap_background_color;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getInstance_id() {
                return instance_id;
            }

            public void setInstance_id(int instance_id) {
                this.instance_id = instance_id;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public int getApp_jump_type_id() {
                return app_jump_type_id;
            }

            public void setApp_jump_type_id(int app_jump_type_id) {
                this.app_jump_type_id = app_jump_type_id;
            }

            public int getApp_jump_number() {
                return app_jump_number;
            }

            public void setApp_jump_number(int app_jump_number) {
                this.app_jump_number = app_jump_number;
            }

            public List<AdvListBeanX> getAdv_list() {
                return adv_list;
            }

            public void setAdv_list(List<AdvListBeanX> adv_list) {
                this.adv_list = adv_list;
            }

            /**
             * One ad entry in the second slot, matching AdvListBean field for field. Converting
             * between the two types means copying each of the eleven fields, and a field added to
             * one class must also be added to the other.
             */
            public static class AdvListBeanX implements Serializable {

                private int adv_id;
                private int ap_id;
                private String adv_title;
                private String adv_url;
                private String adv_image;
                /**
                 * Stored order key. Nothing here sorts the enclosing list by it.
                 */
                private int slide_sort;
                private int click_num;
                private String background;
                private String bg_image;
                /**
                 * Per-entry jump settings, stored next to the slot's own pair with no precedence
                 * between them defined here.
                 */
                private int app_jump_type_id;
                private int app_jump_number;

                public int getAdv_id() {
                    return adv_id;
                }

                public void setAdv_id(int adv_id) {
                    this.adv_id = adv_id;
                }

                public int getAp_id() {
                    return ap_id;
                }

                public void setAp_id(int ap_id) {
                    this.ap_id = ap_id;
                }

                public String getAdv_title() {
                    return adv_title;
                }

                public void setAdv_title(String adv_title) {
                    this.adv_title = adv_title;
                }

                public String getAdv_url() {
                    return adv_url;
                }

                public void setAdv_url(String adv_url) {
                    this.adv_url = adv_url;
                }

                public String getAdv_image() {
                    return adv_image;
                }

                public void setAdv_image(String adv_image) {
                    this.adv_image = adv_image;
                }

                public int getSlide_sort() {
                    return slide_sort;
                }

                public void setSlide_sort(int slide_sort) {
                    this.slide_sort = slide_sort;
                }

                public int getClick_num() {
                    return click_num;
                }

                public void setClick_num(int click_num) {
                    this.click_num = click_num;
                }

                public String getBackground() {
                    return background;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getBg_image() {
                    return bg_image;
                }

                public void setBg_image(String bg_image) {
                    this.bg_image = bg_image;
                }

                public int getApp_jump_type_id() {
                    return app_jump_type_id;
                }

                public void setApp_jump_type_id(int app_jump_type_id) {
                    this.app_jump_type_id = app_jump_type_id;
                }

                public int getApp_jump_number() {
                    return app_jump_number;
                }

                /**
                 * Stores the int as given, with no range check and no check against
                 * app_jump_type_id.
                 */
                public void setApp_jump_number(int app_jump_number) {
                    this.app_jump_number = app_jump_number;
                }
            }
        }
    }
}
