/*
 * Keeps one shared instance holding band data models (current data, device info, settings,
 * supported sport types, power, and sport and sleep lists) in public fields, plus command and
 * setting constants. getSupportedSports and getSupportedSportIds read the ids from sportType and
 * return empty lists until it is set. getSportName maps the 23 known ids (0x01–0x05 and 0x80–0x91)
 * to display names, and isSportExist accepts exactly those ids. SportActivity relies on these
 * names to pick calorie factors and progress units.
 */
package com.jalvefen.demonew.version2;

import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;

import java.util.ArrayList;
import java.util.List;

public class UserConfig {
    /**
     * Created once when the class loads; getInstance returns this same object, and callers set its
     * public fields directly.
     */
    private static UserConfig ourInstance = new UserConfig();
    public CurrData_0x29 currData_0x29;
    public FMdeviceInfo fMdeviceInfo;
    public DeviceSetting deviceSetting;
    public SportType sportType;
    public Power power;
    /**
     * Both lists start empty rather than null.
     */
    public List<TB_v3_sport_data> sportData = new ArrayList<>();
    public List<TB_v3_sleep_data> sleepData = new ArrayList<>();
    //private constructor to avoid client applications to use constructor
    private UserConfig(){}
    public static UserConfig getInstance(){ return ourInstance; }


    public static final int CMD_DEVICE_INFO = 0x00;
    public static final int CMD_DEVICE_POWER = 0x01;
    public static final int CMD_DEVICE_SETTING = 0x19;
    public static final int CMD_TODAY_DATA = 0x29;
    public static final int CMD_SPORT_TYPES = 0x1A;
    public static final int CMD_DATA_CALLBACK = 0x28;
    public static final int CMD_KEY_MODEL = 0x40;

    //sport types
    public static final int PEDOMETER = 0x01;

    // settings
    public static final int CLOSE_SYNC = 0;
    public static final int ACTIVATE_SYNC = 1;
    public static final int KEY_SEEK_MOBILE_PHONE = 0x02;

    /**
     * Returns names in the order getTypes yields them, or an empty list while sportType is null;
     * ids outside the known set appear as "walking".
     */
    public List<String> getSupportedSports(){
        List<String> supportedSports = new ArrayList<>();
        if(null != sportType){
            for(int i : sportType.getTypes()){
                supportedSports.add(getSportName(i));
            }
        }
        return supportedSports;
    }

    /**
     * Gives the same ids without mapping, so its positions line up with getSupportedSports.
     */
    public List<Integer> getSupportedSportIds(){
        List<Integer> supportedSportId = new ArrayList<>();
        if(null != sportType){
            for(int i : sportType.getTypes()){
                supportedSportId.add(i);
            }
        }
        return supportedSportId;
    }


    /**
     * An unknown id, e.g. 0x06, falls to "walking", which calculateSportsCalories prices with the
     * pedometer factor and getSportsValue shows as steps.
     */
    public static String getSportName(int sportId){
        switch(sportId){
            case 0x01 : return "Pedometer";
            case 0x02 : return "sit-up";
            case 0x03 : return "push-up";
            case 0x04 : return "rope skipping";
            case 0x05 : return "mountain-climbing";
            case 0x80 : return "badminton";
            case 0x81 : return "basketball";
            case 0x82 : return "football";
            case 0x83 : return "swimming";
            case 0x84 : return "volleyball";
            case 0x85 : return "table tennis";
            case 0x86 : return "bowling";
            case 0x87 : return "tennis";
            case 0x88 : return "cycling";
            case 0x89 : return "skiing";
            case 0x8A : return "skating";
            case 0x8B : return "rock climbing";
            case 0x8C : return "fitness";
            case 0x8D : return "dancing";
            case 0x8E : return "plank";
            case 0x8F : return "body building exercise";
            case 0x90 : return "yoga";
            case 0x91 : return "shuttlecock";
            default: return "walking";
        }
    }

    /**
     * True for exactly the ids getSportName names, so it tells a listed sport apart from the
     * "walking" fallback; e.g. 0x06 gives false.
     */
    public static boolean isSportExist(int sportId){
        switch(sportId){
            case 0x01 : return true;
            case 0x02 : return true;
            case 0x03 : return true;
            case 0x04 : return true;
            case 0x05 : return true;
            case 0x80 : return true;
            case 0x81 : return true;
            case 0x82 : return true;
            case 0x83 : return true;
            case 0x84 : return true;
            case 0x85 : return true;
            case 0x86 : return true;
            case 0x87 : return true;
            case 0x88 : return true;
            case 0x89 : return true;
            case 0x8A : return true;
            case 0x8B : return true;
            case 0x8C : return true;
            case 0x8D : return true;
            case 0x8E : return true;
            case 0x8F : return true;
            case 0x90 : return true;
            case 0x91 : return true;
            default: return false;
        }
    }
}
