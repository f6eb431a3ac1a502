/*
 * Ad configuration payload: report domain, the list of AdUnitItem slots, a report switch, a list
 * of integer report rules, and a map of backup SelfAdInfo lists keyed by string. It is the data
 * part of AdsConfigResponse, and every field is null or 0 until set.
 */
package com.syvitia.android.ad.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdsConfig {
    private String domain; //上报地址
    private List<AdUnitItem> adList; //广告数据列表
    private int is_report; //是否上报
    private ArrayList<Integer> report_showad_rule; //需要上报的广告
    private HashMap<String, List<SelfAdInfo>> backuplist; //备用广告位列表

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<AdUnitItem> getAdList() {
        return adList;
    }

    public void setAdList(List<AdUnitItem> adList) {
        this.adList = adList;
    }

    public int getIs_report() {
        return is_report;
    }

    public void setIs_report(int is_report) {
        this.is_report = is_report;
    }

    public ArrayList<Integer> getReport_showad_rule() {
        return report_showad_rule;
    }

    public void setReport_showad_rule(ArrayList<Integer> report_showad_rule) {
        this.report_showad_rule = report_showad_rule;
    }

    public HashMap<String, List<SelfAdInfo>> getBackuplist() {
        return backuplist;
    }

    /**
     * The parameter is backup_list but it fills backuplist; the map is stored as given, not
     * copied.
     */
    public void setBackuplist(HashMap<String, List<SelfAdInfo>> backup_list) {
        this.backuplist = backup_list;
    }

}
