/*
 * Russian settings-screen labels keyed 0 to 16, one per key of the English settings table, filled
 * by populate during base construction.
 */
package app.info;

import android.util.SparseArray;

public class RussianSettingsLabels extends WordTable {

    public RussianSettingsLabels(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {
        // Keys rise in order, so each append lands at the end of the SparseArray without a sorted
        // insert.
        words.append(0,  "Настройки GPS Service");
        words.append(1,  "Язык");
        words.append(2,  "Запуск при включении телефона");
        words.append(3,  "Уведомления в трее");
        words.append(4,  "Режим работы");
        words.append(5,  "Отправка данных");
        words.append(6,  "Интернет доступ");
        words.append(7,  "Экономия аккумулятора");
        words.append(8,  "Режим администратора");
        words.append(9,  "Сбросить счетчик посылок за всё время");
        // The doubled backslash shows as one backslash between the login and password words.
        words.append(10, "Логин\\пароль для авторизации на сайте fleet-portal.example");
        words.append(11, "Счетчик посылок за всё время обнулён");
        words.append(12, "Адрес и порт сервера");
        words.append(13, "Протокол передачи данных");
        words.append(14, "Тревожная кнопка");
        words.append(15, "Помощь");
        words.append(16, "О программе");
    }
}
