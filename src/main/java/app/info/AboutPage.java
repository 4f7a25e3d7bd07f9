/*
 * Builds the Russian help text for an about screen as two HTML-formatted strings and stores them
 * in the SparseArray handed to populate. Key 0 holds the service introduction, the feature list
 * and the app version, and key 1 holds device registration, startup and settings help. One
 * StringBuilder is reused for both strings and is emptied in between. The constructor only
 * forwards the language id to WordTable, and populate never reads it, so the text is the same for
 * any id.
 */
package app.info;

import android.util.SparseArray;

import com.yc.gps_service.App;

public class AboutPage extends WordTable {
	/**
	 * Forwards languageId unchanged to the WordTable constructor; this class keeps no state of its
	 * own.
	 */
	public AboutPage(final int languageId) {
		super(languageId);
	}

	@Override
	void populate(final SparseArray<String> contents) {
		// Key counter for contents; the post-increments give keys 0 and then 1, always in rising
		// order, which is the order SparseArray.append expects.
		int i=0;
		StringBuilder sb = new StringBuilder();
		sb.append("<b>").append("fleet-monitoring.example")
			.append("</b> - официальное мобильное приложение для сервиса мониторинга <a href=\"")
			.append("http://").append("fleet-monitoring.example").append("\">").append("fleet-monitoring.example").append("</a>");
			
		sb.append("<br><br>");
		sb.append("<b>Основные отличия от конкурентов:</b><br>");
		sb.append(" &nbsp- бесплатность<br>");
		// In Java source "\\" is one backslash, so this line displays as GSM\3G; the same holds on
		// the later Wi-Fi and menu lines.
		sb.append(" &nbsp- работа как с телефонами так и с планшетами без GSM\\3G модуля<br>");
		sb.append(" &nbsp- режим определения местоположения по базовым станциям при отсутствии сигнала GPS (LBS режим)<br>");
		sb.append(" &nbsp- умный режим экономии батареи (используется акселерометр для определения движения)<br>");
		sb.append(" &nbsp- выключение использования GPS сигнала при неиспользовании телефона (лежит на столе) <br>");
		sb.append(" &nbsp- режим \"Автостарт\", автоматический запуск службы одновременно с загрузкой телефона<br>");
		sb.append(" &nbsp- режим \"Пароля администратора\", запрет на остановку приложения и изменения настроек<br>");
		sb.append(" &nbsp- определение угла поворота для более точного расчета пройденного расстояния<br>");
		sb.append(" &nbsp- выключение при низком уровне заряда АКБ устройства<br>");
		sb.append(" &nbsp- работа через Wi-Fi\\GPRS\\3G<br>");
		sb.append(" &nbsp- при отсутствии сигнала сети мобильного оператора - переход в режим черного ящика<br>");
		sb.append(" &nbsp- выгрузка записанных координат из истории при любом доступном канале связи<br>");
		sb.append(" &nbsp- более 20 отчетов на сервисе мониторинга транспорта <a href=\"").append("http://").append("fleet-monitoring.example").append("\">").append("fleet-monitoring.example").append("</a><br>");
		
		sb.append("<br><b>");
		// The version is read when the page is populated, so the text shows whatever App.VERSION_APP
		// holds at that moment.
		sb.append("Версия ").append(App.VERSION_APP);		
		sb.append("</b>");
		// Stores the first page under key 0; toString copies the builder's current text, so
		// clearing the builder afterwards leaves this entry intact.
		contents.append(i++, sb.toString());
		// Empties the shared builder; without this, entry 1 would begin with the whole text of
		// entry 0.
		sb.delete(0, sb.length());
		
		// everything below goes into the second entry
		sb.append("<b>Добавление устройства:</b><br>");
		sb.append("Для того чтобы добавить устройство на сервисе <a href=\"")
				.append("http://").append("fleet-monitoring.example").append("\">")
		  		.append("fleet-monitoring.example")
		  		.append("</a> требуется авторизироваться на сайте ")
		  		.append("fleet-monitoring.example")
		  		.append("(предварительно зарегистрировавшись на нём")
		  		.append(") и нажать во вкладке \"Автомобили\" - \"добавить\", " +
		  				"в появившемся окне ввести ID устройства (первая строка главного экрана) и другие необходимые данные. " +
		  				"Тип устройства - \"Другое\".<br>");
		
		// The leading br ends the registration paragraph, because its last append already finishes
		// with a single br.
		sb.append("<br><b>Запуск приложения:</b><br>");
		sb.append("После удачного добавления устройства к логину, Вы можете полноценно пользоваться сервисом. Для этого Вам необходимо нажать кнопку \"Меню\"(в верхнем правом углу на главном экране) и выбрать \"Запустить\"");
		sb.append("Если в строке \"Подключен - Да\", устройство подключилось к серверу и готово для отправки данных, иначе проверьте наличие интернета на устройстве");
		
		// Each settings line puts the option name in bold inside escaped quotes and ends with br,
		// so every option shows on its own line.
		sb.append("<br><br><b>Настройки:</b><br>");
		sb.append("\"<b>Язык</b>\" - Выбор языка приложения<br>");
		sb.append("\"<b>Запуск при включении телефона</b>\" - Автоматический запуск приложения при включении телефона<br>");
		sb.append("\"<b>Уведомление в трее</b>\" - Отображение иконки приложения в трее(в верхней части экрана)<br>");
		sb.append("\"<b>Адрес и порт сервера</b>\" - С помощью данной опции, Вы можете настроить устройство на другой сервер<br>");
		sb.append("\"<b>Протокол передачи данных</b>\" - Выбор протокола передачи данных. На данный момент приложение поддерживает следующие протоколы: 1. Main(собственный протокол) 2.\u0422R-151<br>");
		sb.append("\"<b>Режим работы</b>\" - Позволяет установить режим работы приложения. Вы можете выбрать режим обычного GPS-трекера(данные отправляются линейно по интервалу). По графику - задает период работы приложения, в не рабочем периоде, включается режим пониженного энергопотребления. Маяк - раз в определенной период включается, отправляет пакет данных с валидными координатами или по истечению определенного времени и снова выключается<br>");
		sb.append("\"<b>Отправка данных</b>\" - Настройка интервалов отправки в движении\\на стоянке,минимальной скорости стоянки,угла поворота и возможность влючения анализа движения по акселерометру<br>");
		sb.append("\"<b>Интернет доступ</b>\" - Данная опция позволяет отправлять данные на сервер, только при определенном типе интернет подключения<br>");
		sb.append("\"<b>Экономия аккумулятора</b>\" - Позволяет установить минимальный процент батареи для работы, ниже этого процента приложение выключается и ждет, когда этот процент будет выше. С помощью акселерометра приложение автоматически включает\\выключает GPS<br>");
		sb.append("\"<b>Режим администратора</b>\" - Запрещает запускать\\останавливать приложение, а так же не даёт возможности зайти в настройки без пароля<br>");
		sb.append("\"<b>Тревожная кнопка</b>\" - Позволяет отслеживать нажатие кнопки питания и качельку громкости, работает только с протоколом передачи MAIN<br>");
		sb.append("\"<b>Сбросить счетчик посылок за всё время</b>\" - Сбрасывает счетчик посылок за всё время работы приложения<br>");	
		
			
		// Stores the second page under key 1. The builder is not cleared afterwards because it is
		// local and goes out of scope when the method returns.
		contents.append(i++, sb.toString());
	}	
}
