package app.info;

public class PageFactory {
    
    /**
     * Only pages 0 and 1 have content. Any other number, including a negative one, gets an
     * EmptyWordTable carrying that number.
     */
    public WordTable createPage(int page) {
        WordTable wordPage;
        switch (page) {
            case 0:
                wordPage = new AboutPage(page);
                break;
            
            case 1:
                wordPage = new HelpPage(page);
                break;
                
            default:
                wordPage = new EmptyWordTable(page);
                break;
        }
        
        return wordPage;
    }
}
