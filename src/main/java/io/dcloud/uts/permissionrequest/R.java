package io.dcloud.uts.permissionrequest;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        static public int dcloud_permission_background = 2131165333;
    }

    public static final class anim {
        private anim() {
        }

        static public int popupwindow_enter = 2130772013;
        static public int popupwindow_exit = 2130772014;
    }
}
