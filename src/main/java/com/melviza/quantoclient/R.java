package com.melviza.quantoclient;

public final class R {
  private R() {}

  public static final class drawable {
    public static int assets_account_logout = 2131165303;
    public static int assets_applogo_dark_quanto = 2131165304;
    public static int assets_applogo_logo_home_b = 2131165305;
    public static int assets_customertoken_walkin = 2131165306;
    public static int assets_dashboard_employee = 2131165307;
    public static int assets_dashboard_employee_light = 2131165308;
    public static int assets_dashboard_employee_summery = 2131165309;
    public static int assets_dashboard_employee_summery_light = 2131165310;
    public static int assets_dashboard_sale = 2131165311;
    public static int assets_dashboard_sale_light = 2131165312;
    public static int assets_dashboard_stock = 2131165313;
    public static int assets_dashboard_stock_light = 2131165314;
    public static int assets_dashboard_warehouse = 2131165315;
    public static int assets_dashboard_warehouse_light = 2131165316;
    public static int assets_foodbill_food = 2131165317;
    public static int assets_home_bottombar_dashbord_orange = 2131165318;
    public static int assets_home_bottombar_dashbord_white = 2131165319;
    public static int assets_home_bottombar_home_orange = 2131165320;
    public static int assets_home_bottombar_home_white = 2131165321;
    public static int assets_home_bottombar_profile1 = 2131165322;
    public static int assets_home_bottombar_profile2 = 2131165323;
    public static int assets_home_othericons_barcode_img = 2131165324;
    public static int assets_home_othericons_customer_feedback = 2131165325;
    public static int assets_home_othericons_customer_token = 2131165326;
    public static int assets_home_othericons_customer_walkin = 2131165327;
    public static int assets_home_othericons_cut = 2131165328;
    public static int assets_home_othericons_stock_audit = 2131165329;
    public static int assets_home_othericons_stock_inward = 2131165330;
    public static int assets_home_othericons_stock_outward = 2131165331;
    public static int assets_home_tileicons_customer_bill = 2131165332;
    public static int assets_home_tileicons_express_counter = 2131165333;
    public static int assets_home_tileicons_finance1 = 2131165334;
    public static int assets_home_tileicons_intray = 2131165335;
    public static int assets_home_tileicons_itemlocator = 2131165336;
    public static int assets_home_tileicons_product360 = 2131165337;
    public static int assets_home_tileicons_purchaseorder = 2131165338;
    public static int assets_home_tileicons_sales_order = 2131165339;
    public static int assets_home_tileicons_store360 = 2131165340;
    public static int assets_home_tileicons_supplier360 = 2131165341;
    public static int assets_intray_approve = 2131165342;
    public static int assets_intray_close = 2131165343;
    public static int assets_intray_download = 2131165344;
    public static int assets_intray_reject = 2131165345;
    public static int assets_itemlocator_barcode_validate = 2131165346;
    public static int assets_itemlocator_itemlocater_banner = 2131165347;
    public static int assets_itemlocator_logo_dark = 2131165348;
    public static int assets_itemlocator_no_image = 2131165349;
    public static int assets_itemlocator_quanto_item = 2131165350;
    public static int assets_location_color = 2131165351;
    public static int assets_location_company = 2131165352;
    public static int assets_location_counter = 2131165353;
    public static int assets_location_from_location = 2131165354;
    public static int assets_location_location = 2131165355;
    public static int assets_location_packed_by = 2131165356;
    public static int assets_location_printer = 2131165357;
    public static int assets_location_printer_server = 2131165358;
    public static int assets_location_section = 2131165359;
    public static int assets_location_size = 2131165360;
    public static int assets_location_to_location = 2131165361;
    public static int assets_login_header = 2131165362;
    public static int assets_login_user = 2131165363;
    public static int assets_logo_light = 2131165364;
    public static int assets_quanto_dark1 = 2131165365;
    public static int assets_store360_compare = 2131165366;
    public static int assets_store360_daily_stock = 2131165367;
    public static int assets_store360_report = 2131165368;
    public static int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowdown = 2131165464;
    public static int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowup = 2131165465;
    public static int node_modules_reactnativedropdownpicker_src_themes_dark_icons_close = 2131165466;
    public static int node_modules_reactnativedropdownpicker_src_themes_dark_icons_tick = 2131165467;
    public static int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowdown = 2131165468;
    public static int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowup = 2131165469;
    public static int node_modules_reactnativedropdownpicker_src_themes_light_icons_close = 2131165470;
    public static int node_modules_reactnativedropdownpicker_src_themes_light_icons_tick = 2131165471;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131165472;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131165473;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131165474;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131165475;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131165476;
    public static int rn_edit_text_material = 2131165494;
    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131296322;
    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;
    private mipmap() {}
  }

  public static final class raw {
    public static int keep = 2131689472;
    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131755037;
    public static int react_native_dev_server_ip = 2131755221;
    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131820557;
    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 2131951618;
    private xml() {}
  }
}
