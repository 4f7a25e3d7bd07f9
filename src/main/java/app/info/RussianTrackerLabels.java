/*
 * Russian tracker-screen labels keyed 0 to 16, matching the English tracker table key for key,
 * filled by populate when the base constructor runs.
 */
package app.info;

import android.util.SparseArray;

public class RussianTrackerLabels extends WordTable {

    public RussianTrackerLabels(int languageId) {
        super(languageId);
    }

    @Override
    void populate(SparseArray<String> words) {
        words.append(0,  "ID устройства");
        words.append(1,  "Подключен к серверу");
        words.append(2,  "Координаты");
        words.append(3,  "Спутники");
        words.append(4,  "Скорость");
        words.append(5,  "Статистика отправленных посылок");
        words.append(6,  "Авторизироваться на сайте fleet-portal.example");
        words.append(7,  "Текущее состояние");
        // Keys 9 and 10 precede 8 here; append then inserts key 8 in sorted position, so lookups
        // by key are unaffected.
        words.append(9,  "Да");
        words.append(10, "Нет");
        words.append(8,  " км/ч");
        words.append(11, "сессия");
        words.append(12, "история");
        words.append(13, "всего");
        words.append(14, "Запустить");
        words.append(15, "Остановить");
        words.append(16, "Настройки");
    }
}
