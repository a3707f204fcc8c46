/*
 * Lays the names from getActivityClasses out in a grid. EntryAdapter titles each cell from a
 * string resource and leaves the name in its EntryHolder. The holder's click turns that name into
 * a class in the app package and starts it through ActivityLauncher, so the interstitial is
 * offered first.
 */
package com.mivorio.dev623844.app687110;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that shows a grid with one entry for each screen in getActivityClasses(); a tap on an
 * entry starts that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity
{
    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.dashboard_main);
    }

    protected String[] getDashboardClassNames()
    {
        return getResources().getStringArray(R.array.dashboard_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must come first: it calls setContentLayout, and only after that can
        // findViewById find the recycler.
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two spans is only the request; ComponentsTest shows the manager raising it once the
        // laid-out width is known.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new EntryAdapter(getActivityClasses()));
    }

    private final class EntryAdapter extends RecyclerView.Adapter<EntryHolder>
    {
        private final String[] names;

        EntryAdapter(String[] names)
        {
            this.names = names;
        }

        @Override
        public int getItemCount()
        {
            return names.length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position)
        {
            String name = names[position];
            // Each screen is titled by its "<name>_activity_title" string.
            int titleId = getResources().getIdentifier(name + "_activity_title", "string", getPackageName());
            ((TextView) holder.itemView).setText(titleId != 0 ? getString(titleId) : name);
            // The holder keeps the name for its click, because a recycled holder is rebound to
            // another position.
            holder.name = name;
        }
    }

    private final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        String name;

        EntryHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Listed names are relative to the app package, as DashboardActivity matches them.
            Intent intent = new Intent().setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + name);
            ActivityLauncher.start(MivorioRecyclerActivity.this, intent);
        }
    }
}
