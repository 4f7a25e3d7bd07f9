package app.info;

public class LabelFactory {
	/**
	 * Фабрика для создания таблицы слов для каждого
	 * языка
	 */
	public WordTable createLabels(int screenId){
		WordTable table;
		// 0 gives Russian, 1 English, and any other value an empty table. The argument is passed
		// on as the table's language id.
		switch(screenId){
		case 0: 
				table = new RussianMotionSettingsLabels(screenId); 
				break;
		case 1: 
				table = new EnglishLabels(screenId); 
				break;
		default: table = new EmptyWordTable(screenId);
		}
		return table;
	}
}
