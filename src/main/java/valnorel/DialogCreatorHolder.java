/*
 * Holds one ZRTP trust dialog creator and one plain message dialog creator for the lifetime of the
 * holder. Because each creator is reused, its dismiss can close the dialog it last showed.
 */
package valnorel;

public class DialogCreatorHolder
  {
    private ErrorDialogCreator zrtpDialogCreator;
    private ErrorDialogCreator messageDialogCreator;
    
    public DialogCreatorHolder()
    {
      this.zrtpDialogCreator = new ZrtpDialogCreator();
      this.messageDialogCreator = new MessageDialogCreator();
    }
    
    public final ErrorDialogCreator getZrtpDialogCreator()
    {
      return zrtpDialogCreator;
    }
    
    public final ErrorDialogCreator getMessageDialogCreator()
    {
      return messageDialogCreator;
    }
  }
