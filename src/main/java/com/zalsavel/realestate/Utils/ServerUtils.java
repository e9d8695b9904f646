package com.zalsavel.realestate.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Intent extra keys, and the collections the record screens share while a record is being put
 * together; the detail screen clears them when it is left.
 */
public class ServerUtils {
    public static final String RecordId = "RecordId";
    public static final String Label = "Label";
    public static final String Module_Name = "ModuleName";
    public static final String Module_Id = "ModuleId";
    public static final String related_to = "related_to";

    public static ArrayList<HashMap<String, String>> addItem = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> addNewCustomer = new ArrayList<>();
    public static HashMap<String, Integer> hashMapItemCount = new HashMap<>();
    public static ArrayList<HashMap<String, String>> listMap = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> statcAddNewItemarraylist = new ArrayList<>();
    public static ArrayList<String> mylist = new ArrayList<>();
    public static HashMap<String, String> commonHashmapForSend = new HashMap<>();
    public static ArrayList<HashMap<String, String>> SendarrayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> countbeanArrayList = new ArrayList<>();
}
