package net.obdator.bodylasticscalculator.base;

import net.obdator.bodylasticscalculator.free.R;

/**
 * Resource ids that the shared base classes use, taken from the app's generated R.
 */
public final class AppResources {
  public static final class StringIds {
    public static final int about_txt = R.string.about_txt;
    public static final int app_name = R.string.app_name;
    public static final int black = R.string.black;
    public static final int blue = R.string.blue;
    public static final int bodylastics_basictension = R.string.bodylastics_basictension;
    public static final int bodylastics_maxtension = R.string.bodylastics_maxtension;
    public static final int bodylastics_maxtensionxt = R.string.bodylastics_maxtensionxt;
    public static final int bodylastics_mmatraining = R.string.bodylastics_mmatraining;
    public static final int bodylastics_shsmegaresistance = R.string.bodylastics_shsmegaresistance;
    public static final int bodylastics_strongman = R.string.bodylastics_strongman;
    public static final int bodylastics_strongmanxt = R.string.bodylastics_strongmanxt;
    public static final int dialog_rate_btn_later = R.string.dialog_rate_btn_later;
    public static final int dialog_rate_btn_never = R.string.dialog_rate_btn_never;
    public static final int dialog_rate_btn_rate = R.string.dialog_rate_btn_rate;
    public static final int dialog_rate_msg_end = R.string.dialog_rate_msg_end;
    public static final int dialog_rate_msg_start = R.string.dialog_rate_msg_start;
    public static final int dialog_rate_title_start = R.string.dialog_rate_title_start;
    public static final int google_play_is_not_installed = R.string.google_play_is_not_installed;
    public static final int green = R.string.green;
    public static final int mail_to_developer = R.string.mail_to_developer;
    public static final int orange = R.string.orange;
    public static final int purple = R.string.purple;
    public static final int red = R.string.red;
    public static final int yellow = R.string.yellow;
  }

  public static final class Drawables {
    public static final int ic_launcher = R.drawable.ic_launcher;
  }

  public static final class RawIds {
    public static final int colored_element = R.raw.colored_element;
    public static final int colored_head = R.raw.colored_head;
    public static final int colored_separator = R.raw.colored_separator;
    public static final int colored_tail = R.raw.colored_tail;
    public static final int simple_element = R.raw.simple_element;
    public static final int simple_head = R.raw.simple_head;
    public static final int simple_separator = R.raw.simple_separator;
    public static final int simple_tail = R.raw.simple_tail;
  }

  public static final class Layouts {
    public static final int activity_about = R.layout.activity_about;
    public static final int activity_band_system_description = R.layout.activity_band_system_description;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_select_band_system = R.layout.activity_select_band_system;
    public static final int list_item_band_system = R.layout.list_item_band_system;
  }

  public static final class ViewIds {
    public static final int about_webview = R.id.about_webview;
    public static final int action_about = R.id.action_about;
    public static final int action_select_band_system = R.id.action_select_band_system;
    public static final int action_settings = R.id.action_settings;
    public static final int band_system_description = R.id.band_system_description;
    public static final int bands_combination = R.id.bands_combination;
    public static final int brand = R.id.brand;
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int lv_band_systems = R.id.lv_band_systems;
    public static final int rb_kg = R.id.rb_kg;
    public static final int rb_lbs = R.id.rb_lbs;
    public static final int rb_x1 = R.id.rb_x1;
    public static final int rb_x2 = R.id.rb_x2;
    public static final int resistance = R.id.resistance;
    public static final int rg_kg_lbs_switch = R.id.rg_kg_lbs_switch;
    public static final int rg_x1_x2_switch = R.id.rg_x1_x2_switch;
    public static final int txt_description = R.id.txt_description;
  }

  public static final class MenuResources {
    public static final int activity_main = R.menu.activity_main;
  }

  public static final class Xml {
    public static final int preferences = R.xml.preferences;
  }
}
