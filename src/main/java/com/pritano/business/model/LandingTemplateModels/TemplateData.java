/*
 * Holds one JSON document of screen and print templates as a Jackson data-binding object. Each
 * top-level key maps to one nested template object, except SideMenuTemplate, which maps to a list.
 * Deserialization fills the fields through the annotated setters, and serialization reads them
 * back through the matching getters, so the JSON key names live only in the @JsonProperty strings.
 * Keys with no field are not dropped: the any-setter stores them in a map and the any-getter
 * writes them out again, so a read followed by a write keeps them.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomAppLogsTemplateModels.CustomAppLogsTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null fields are skipped on output, so a template absent from the input stays absent when the
 * object is written back. The order list fixes the key order in the output, and it differs from
 * the field order: AdditionalAttributes is written right after OrderPrintTemplate, and
 * BookingPrintTemplate moves down to follow EposDynamicDesignTemplate. All fifteen fields are
 * listed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "HomeTemplate",
        "SideMenuTemplate",
        "DashboardTemplate",
        "SettingTemplate",
        "OrderSettingTemplate",
        "BookingSettingTemplate",
        "HistoryTemplate",
        "OrderPrintTemplate",
        "AdditionalAttributes",
        "CustomAppLogsTemplate",
        "EposDynamicDesignTemplate",
        "BookingPrintTemplate",
        "GoogleMapsDynamicTemplate",
        "PresentationDisplay",
        "MarketingAutomationTemplate"
})
public class TemplateData {

    @JsonProperty("HomeTemplate")
    private HomeTemplate homeTemplate;
    // Starts null, not empty. If the input has no SideMenuTemplate key, the getter returns null
    // and the key is left out on output. An empty JSON array gives an empty list, which NON_NULL
    // does not exclude, so it is written back as [].
    @JsonProperty("SideMenuTemplate")
    private List<SideMenuTemplate> sideMenuTemplate = null;
    @JsonProperty("DashboardTemplate")
    private DashboardTemplate dashboardTemplate;
    @JsonProperty("SettingTemplate")
    private SettingTemplate settingTemplate;
    @JsonProperty("OrderSettingTemplate")
    private OrderSettingTemplate orderSettingTemplate;
    @JsonProperty("BookingSettingTemplate")
    private BookingSettingTemplate bookingSettingTemplate;
    @JsonProperty("HistoryTemplate")
    private HistoryTemplate historyTemplate;
    // The key OrderPrintTemplate binds to an OrderPrintTemplateModel, so the JSON name and the
    // Java type name differ. BookingPrintTemplate below works the same way.
    @JsonProperty("OrderPrintTemplate")
    private OrderPrintTemplateModel orderPrintTemplate;
    @JsonProperty("BookingPrintTemplate")
    private BookingPrintTemplateModel bookingPrintTemplate;
    @JsonProperty("AdditionalAttributes")
    private AdditionalAttributes additionalAttributes;
    @JsonProperty("CustomAppLogsTemplate")
    private CustomAppLogsTemplate customAppLogsTemplate;
    @JsonProperty("EposDynamicDesignTemplate")
    private EposDynamicDesignTemplate eposDynamicDesignTemplate;
    @JsonProperty("GoogleMapsDynamicTemplate")
    private GoogleMapsDynamicTemplate googleMapsDynamicTemplate;
    // The JSON key is PresentationDisplay while the Java property is presentationDisplayModel. The
    // same @JsonProperty string on the field and on both accessors keeps them tied, so changing
    // one string without the others would split the property in two.
    @JsonProperty("PresentationDisplay")
    private PresentationDisplayModel presentationDisplayModel;
    @JsonProperty("MarketingAutomationTemplate")
    private MarketingAutomationTemplate marketingAutomationTemplate;
    // Catch-all for input keys that match none of the fields above. @JsonIgnore stops the map
    // itself from being written as a nested additionalProperties object, so its entries reach the
    // output only through the any-getter below. Each instance creates its own map, so the map is
    // never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("HomeTemplate")
    public HomeTemplate getHomeTemplate() {
        return homeTemplate;
    }

    @JsonProperty("HomeTemplate")
    public void setHomeTemplate(HomeTemplate homeTemplate) {
        this.homeTemplate = homeTemplate;
    }

    @JsonProperty("SideMenuTemplate")
    public List<SideMenuTemplate> getSideMenuTemplate() {
        return sideMenuTemplate;
    }

    @JsonProperty("SideMenuTemplate")
    public void setSideMenuTemplate(List<SideMenuTemplate> sideMenuTemplate) {
        this.sideMenuTemplate = sideMenuTemplate;
    }

    @JsonProperty("DashboardTemplate")
    public DashboardTemplate getDashboardTemplate() {
        return dashboardTemplate;
    }

    @JsonProperty("DashboardTemplate")
    public void setDashboardTemplate(DashboardTemplate dashboardTemplate) {
        this.dashboardTemplate = dashboardTemplate;
    }

    @JsonProperty("SettingTemplate")
    public SettingTemplate getSettingTemplate() {
        return settingTemplate;
    }

    @JsonProperty("SettingTemplate")
    public void setSettingTemplate(SettingTemplate settingTemplate) {
        this.settingTemplate = settingTemplate;
    }

    @JsonProperty("OrderSettingTemplate")
    public OrderSettingTemplate getOrderSettingTemplate() {
        return orderSettingTemplate;
    }

    @JsonProperty("OrderSettingTemplate")
    public void setOrderSettingTemplate(OrderSettingTemplate orderSettingTemplate) {
        this.orderSettingTemplate = orderSettingTemplate;
    }

    @JsonProperty("BookingSettingTemplate")
    public BookingSettingTemplate getBookingSettingTemplate() {
        return bookingSettingTemplate;
    }

    @JsonProperty("BookingSettingTemplate")
    public void setBookingSettingTemplate(BookingSettingTemplate bookingSettingTemplate) {
        this.bookingSettingTemplate = bookingSettingTemplate;
    }

    @JsonProperty("HistoryTemplate")
    public HistoryTemplate getHistoryTemplate() {
        return historyTemplate;
    }

    @JsonProperty("HistoryTemplate")
    public void setHistoryTemplate(HistoryTemplate historyTemplate) {
        this.historyTemplate = historyTemplate;
    }

    @JsonProperty("OrderPrintTemplate")
    public OrderPrintTemplateModel getOrderPrintTemplate() {
        return orderPrintTemplate;
    }

    @JsonProperty("OrderPrintTemplate")
    public void setOrderPrintTemplate(OrderPrintTemplateModel orderPrintTemplate) {
        this.orderPrintTemplate = orderPrintTemplate;
    }

    @JsonProperty("BookingPrintTemplate")
    public BookingPrintTemplateModel getBookingPrintTemplate() {
        return bookingPrintTemplate;
    }

    @JsonProperty("BookingPrintTemplate")
    public void setBookingPrintTemplate(BookingPrintTemplateModel bookingPrintTemplate) {
        this.bookingPrintTemplate = bookingPrintTemplate;
    }

    @JsonProperty("AdditionalAttributes")
    public AdditionalAttributes getAdditionalAttributes() {
        return additionalAttributes;
    }

    @JsonProperty("AdditionalAttributes")
    public void setAdditionalAttributes(AdditionalAttributes additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }


    @JsonProperty("CustomAppLogsTemplate")
    public CustomAppLogsTemplate getCustomAppLogsTemplate() {
        return customAppLogsTemplate;
    }

    @JsonProperty("CustomAppLogsTemplate")
    public void setCustomAppLogsTemplate(CustomAppLogsTemplate customAppLogsTemplate) {
        this.customAppLogsTemplate = customAppLogsTemplate;
    }

    @JsonProperty("EposDynamicDesignTemplate")
    public EposDynamicDesignTemplate getEposDynamicDesignTemplate() {
        return eposDynamicDesignTemplate;
    }

    @JsonProperty("EposDynamicDesignTemplate")
    public void setEposDynamicDesignTemplate(EposDynamicDesignTemplate eposDynamicDesignTemplate) {
        this.eposDynamicDesignTemplate = eposDynamicDesignTemplate;
    }

    @JsonProperty("GoogleMapsDynamicTemplate")
    public GoogleMapsDynamicTemplate getGoogleMapsDynamicTemplate() {
        return googleMapsDynamicTemplate;
    }

    @JsonProperty("GoogleMapsDynamicTemplate")
    public void setGoogleMapsDynamicTemplate(GoogleMapsDynamicTemplate googleMapsDynamicTemplate) {
        this.googleMapsDynamicTemplate = googleMapsDynamicTemplate;
    }

    @JsonProperty("PresentationDisplay")
    public PresentationDisplayModel getPresentationDisplayModel() {
        return presentationDisplayModel;
    }

    @JsonProperty("PresentationDisplay")
    public void setPresentationDisplayModel(PresentationDisplayModel presentationDisplayModel) {
        this.presentationDisplayModel = presentationDisplayModel;
    }

    @JsonProperty("MarketingAutomationTemplate")
    public MarketingAutomationTemplate getMarketingAutomationTemplate() {
        return marketingAutomationTemplate;
    }

    @JsonProperty("MarketingAutomationTemplate")
    public void setMarketingAutomationTemplate(MarketingAutomationTemplate marketingAutomationTemplate) {
        this.marketingAutomationTemplate = marketingAutomationTemplate;
    }

    // Returns the live map, not a copy. Entries a caller adds here are serialized as extra
    // top-level keys beside the named templates.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unmatched key during deserialization. If a key appears
    // twice, put replaces the earlier value, so only the last one is kept. Example: input
    // {"HomeTemplate":{...},"ExtraKey":1} sets homeTemplate and stores ExtraKey=1 in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
