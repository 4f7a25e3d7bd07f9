/*
 * Russian labels and prompts for motion, sending-interval, power-saving, password and
 * hardware-button settings, keyed 0 to 27 and stored by populate when the base constructor runs.
 * Lookups go through getWord, which returns a placeholder for any key outside this range.
 */
package app.info;

import android.util.SparseArray;

public class RussianMotionSettingsLabels extends WordTable {

    public RussianMotionSettingsLabels(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {
        // Keys 0 to 2 label an enable switch and a from/to pair of fields.
        words.append(0,  "Включить");
        words.append(1,  "Работать с:");
        words.append(2,  "По:");
        // Keys 3 to 7 and 21 label numeric values; the unit each expects (seconds, km/h, degrees)
        // is stated in the label text itself.
        words.append(3,  "Просыпаться каждые(сек):");
        words.append(4,  "Минимальная скорость стоянки (км\\ч)");
        words.append(5,  "Интервал отправки в движении (сек)");
        words.append(6,  "Интервал отправки на стоянке (сек)");
        words.append(7,  "Угол поворота (градусы)");
        words.append(8,  "Анализ движения по акселерометру");
        words.append(9,  "Минимальный процент заряда батареи для работы приложения");
        // Backslashes are doubled in the source so each label shows a single backslash between
        // alternatives.
        words.append(10, "Выключать\\включать GPS в случае покоя\\активности акселерометра, после таймаута (сек):");
        // Escaped double quotes put a quoted section name inside this label; it matches key 5 of
        // the Russian settings table.
        words.append(11, "Для включения данной опции, необходимо включить анализ движения по акселерометру в \"Отправка данных\"");
        words.append(12, "Включить режим администратора телефона. После включения данного режима, удаление приложения станет невозможным");
        words.append(13, "Пароль для запуска\\остановки работы приложения,а так же для входа в настройки. Если Вы не хотите вводить пароль, оставьте это поле пустым");
        words.append(14, "Логин");
        words.append(15, "Пароль");
        words.append(16, "Скопировать в буфер обмена");
        words.append(17, "Неверный пароль!");
        words.append(18, "Введите пароль для остановки приложения");
        words.append(19, "Введите пароль для запуска приложения");
        words.append(20, "Введите пароль для запуска настроек");
        words.append(21, "Время на определение местоположения по GPS (сек)");
        words.append(22, "IP или доменное имя сервера");
        words.append(23, "Порт сервера");
        words.append(24, "Открыть на карте");
        // Keys 25 to 27 label options that mark sent packets as activity on digital inputs D1, D2
        // and D3.
        words.append(25, "Передавать значение акселерометра, как цифровой вход D1");
        words.append(26, "Отправлять пакет данных при нажатии на кнопку питания устройства. Данный пакет будет помечен, как активность на цифровом входе D2");
        words.append(27, "Отправлять пакет данных при длительном нажатии на качельку громкости устройства. Данный пакет будет помечен, как активность на цифровом входе D3 (длительность нажатия в секундах):");
    }
}
