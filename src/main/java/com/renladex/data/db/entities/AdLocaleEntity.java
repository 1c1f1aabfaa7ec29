/*
 * Plain entity linking an ad id to a locale symbol and a url under a string id. It has a
 * no-argument constructor and one taking all four fields in the order id, localeSymbol, url, adId.
 */
package com.renladex.data.db.entities;

public class AdLocaleEntity {

    private String id;
    private String localeSymbol;
    private String url;
    /**
     * Boxed Long, so it can be null, and unboxing a null into a long throws NullPointerException.
     */
    private Long adId;

    public AdLocaleEntity(){}

    public AdLocaleEntity(String id, String localeSymbol, String url, Long adId) {
        this.id = id;
        this.localeSymbol = localeSymbol;
        this.url = url;
        this.adId = adId;
    }

    public Long getAdId() {
        return adId;
    }

    public String getId() {
        return id;
    }

    public String getLocaleSymbol() {
        return localeSymbol;
    }

    public String getUrl() {
        return url;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocaleSymbol(String localeSymbol) {
        this.localeSymbol = localeSymbol;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
