/*
 * Holds app-wide mutable static values. These are three display flags, the action strings that
 * CreateSeviceOfRadio matches in onStartCommand and that the starter, stopper and notification put
 * on their intents, and the fixed id of the foreground notification.
 */
package com.lorvelor.radio.constants;

public class AppConstants {

    public static String appName = "Tunebox";

    public static Boolean isHistoryShown = false;

    public static Boolean isFavoritesShown = false;

    public static Boolean isFavoriteFound = false;

    public static String mainAction = "Main.action";

    public static String startServiceAction = "Action.startSendService";

    public static String stopServiceAction = "Action.stopSendService";

    public static String closeNotificationAction = "Action.closenotificationbar";

    public static String turnOffAppAction = "Action.TurnoffApp";
    
    public interface NotificationIds {

        int notificationId = 1001;
    }

}
