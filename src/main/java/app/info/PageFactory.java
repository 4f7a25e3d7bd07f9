package app.info;

public class PageFactory {
    
    /**
     * Only languages 0 and 1 have content. Any other number, including a negative one, gets an
     * EmptyWordTable carrying that number.
     */
    public WordTable createPage(int languageId) {
        WordTable wordPage;
        switch (languageId) {
            case 0:
                wordPage = new AboutPage(languageId);
                break;
            
            case 1:
                wordPage = new HelpPage(languageId);
                break;
                
            default:
                wordPage = new EmptyWordTable(languageId);
                break;
        }
        
        return wordPage;
    }
}
