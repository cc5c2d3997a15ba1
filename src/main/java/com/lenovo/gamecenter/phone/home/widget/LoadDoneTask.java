/*
 * Walks back from NotifyTask through AdapterUpdateTask to its HotToysWidget and asks it to resize
 * its list view.
 */
package com.lenovo.gamecenter.phone.home.widget;

class LoadDoneTask implements Runnable {
    final NotifyTask owner;
    
    LoadDoneTask(NotifyTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.owner.owner.resizeListView();
    }
}
