package app.info;

public class LabelFactory {
	/**
	 * Фабрика для создания таблицы слов для каждого
	 * языка
	 */
	public WordTable createLabels(int languageId){
		WordTable table;
		// 0 gives Russian, 1 English, and any other value an empty table. The argument is passed
		// on as the table's language id.
		switch(languageId){
		case 0: 
				table = new RussianMotionSettingsLabels(languageId); 
				break;
		case 1: 
				table = new EnglishLabels(languageId); 
				break;
		default: table = new EmptyWordTable(languageId);
		}
		return table;
	}
}
